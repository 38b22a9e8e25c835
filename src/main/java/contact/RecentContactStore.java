package contact;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The latest state of each conversation, by contact id, as the recent-contact updates bring it.
 */
public class RecentContactStore {
    private static final RecentContactStore instance = new RecentContactStore();

    public final Map<String, RecentContact> contacts = new HashMap<>();

    public static RecentContactStore getInstance() {
        return instance;
    }

    public synchronized void updateRecentContacts(List<RecentContact> recentContacts) {
        if (recentContacts == null) {
            return;
        }
        for (RecentContact contact : recentContacts) {
            contacts.put(contact.getContactId(), contact);
        }
    }
}
