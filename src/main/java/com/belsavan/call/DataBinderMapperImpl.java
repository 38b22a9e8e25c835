/*
 * Maps this module's layouts to their binding classes for the androidx data-binding library, and
 * maps binding-variable ids back to their names. A layout id is first turned into a small index by
 * layoutIdToIndex; that index selects a switch case in getDataBinder, and the case checks the root
 * view's tag string before constructing the matching binding. getLayoutId runs the opposite path,
 * from a tag string to a layout id, through LayoutIdMap, while convertBrIdToString reads names
 * from BrIdNameMap. All three tables are filled once in static initializers and only read
 * afterwards, so the tag strings in LayoutIdMap and in the switch must stay identical for a layout
 * to resolve both ways.
 */
package com.belsavan.call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belsavan.call.databinding.A0commont0toolbarBindingImpl;
import com.belsavan.call.databinding.A10user28center88activityBindingImpl;
import com.belsavan.call.databinding.A1login2sactivityBindingImpl;
import com.belsavan.call.databinding.A2launch69activityBindingImpl;
import com.belsavan.call.databinding.A3beinvite9dcall5sctivityBindingImpl;
import com.belsavan.call.databinding.A4chat88activityBindingImpl;
import com.belsavan.call.databinding.A5chat55video66activityBindingImpl;
import com.belsavan.call.databinding.A6invite11call22activityBindingImpl;
import com.belsavan.call.databinding.A6recommend75providers6activityBindingImpl;
import com.belsavan.call.databinding.A7login7blanguage9zactivityBindingImpl;
import com.belsavan.call.databinding.A88match99index99activityBindingImpl;
import com.belsavan.call.databinding.A8match88random88activityBindingImpl;
import com.belsavan.call.databinding.A99main99activityBindingImpl;
import com.belsavan.call.databinding.C9chat6sheader5gviewBindingImpl;
import com.belsavan.call.databinding.Dvinvite0vcall5vdialogBindingImpl;
import com.belsavan.call.databinding.F1discover0glikek8fragmentBindingImpl;
import com.belsavan.call.databinding.F1discover99fragmentBindingImpl;
import com.belsavan.call.databinding.F1discoverm0listh0fragmentBindingImpl;
import com.belsavan.call.databinding.F1discoverp0popularg0fragmentBindingImpl;
import com.belsavan.call.databinding.F1video2dhome3cfragmentBindingImpl;
import com.belsavan.call.databinding.F3userk2settingg3laugugel9fragmentBindingImpl;
import com.belsavan.call.databinding.F4usery8bindg9login90fragmentBindingImpl;
import com.belsavan.call.databinding.F6userx8miney8fragmentBindingImpl;
import com.belsavan.call.databinding.F7message71called72fragmentBindingImpl;
import com.belsavan.call.databinding.F7message77all7sfragmentBindingImpl;
import com.belsavan.call.databinding.F7message77fragmentBindingImpl;
import com.belsavan.call.databinding.F7messagef0list00empty00viewBindingImpl;
import com.belsavan.call.databinding.F8messagev8videof8fragmentBindingImpl;
import com.belsavan.call.databinding.F9userg0settingg9fragmentBindingImpl;
import com.belsavan.call.databinding.Fcmsg7xfollowing1ufragmentBindingImpl;
import com.belsavan.call.databinding.Il55user33setting2glanguage08itemBindingImpl;
import com.belsavan.call.databinding.KuviiUserFansFragmentBindingImpl;
import com.belsavan.call.databinding.KuviiUserFollowFragmentBindingImpl;
import com.belsavan.call.databinding.KuviiUserPersonActivityBindingImpl;
import com.belsavan.call.databinding.L0recommmenda6empty00viewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry point the data-binding runtime queries for this module: it answers which binding class
 * belongs to a layout, which layout a root tag names, and which name a variable id has. Its own
 * mapper covers only the layouts listed below; layouts of the platform library are answered by the
 * mapper returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by the same ids callers pass as layoutId, valued with indices 1 to 35 that pick the
     * switch case in getDataBinder. The value 0 is never stored, because SparseIntArray.get
     * returns 0 for a missing key and the lookup code treats 0 as "not one of ours".
     */
    public static final SparseIntArray layoutIdToIndex;

    static {
        // Capacity 35 matches the 35 entries put below, so the arrays are sized once. Adding a
        // layout means adding a put here with the next index, a matching case in getDataBinder and
        // a matching tag in LayoutIdMap.
        layoutIdToIndex = new SparseIntArray(35);
        // Indices follow the order of the entries, starting at 1; for example the a4chat88activity
        // layout gets 6, and case 6 in getDataBinder builds A4chat88activityBindingImpl.
        layoutIdToIndex.put(R.layout.a0commont0toolbar, 1);
        layoutIdToIndex.put(R.layout.a10user28center88activity, 2);
        layoutIdToIndex.put(R.layout.a1login2sactivity, 3);
        layoutIdToIndex.put(R.layout.a2launch69activity, 4);
        layoutIdToIndex.put(R.layout.a3beinvite9dcall5sctivity, 5);
        layoutIdToIndex.put(R.layout.a4chat88activity, 6);
        layoutIdToIndex.put(R.layout.a5chat55video66activity, 7);
        layoutIdToIndex.put(R.layout.a6invite11call22activity, 8);
        layoutIdToIndex.put(R.layout.a6recommend75providers6activity, 9);
        layoutIdToIndex.put(R.layout.a7login7blanguage9zactivity, 10);
        layoutIdToIndex.put(R.layout.a88match99index99activity, 11);
        layoutIdToIndex.put(R.layout.a8match88random88activity, 12);
        layoutIdToIndex.put(R.layout.a99main99activity, 13);
        layoutIdToIndex.put(R.layout.c9chat6sheader5gview, 14);
        layoutIdToIndex.put(R.layout.dvinvite0vcall5vdialog, 15);
        layoutIdToIndex.put(R.layout.f1discover0glikek8fragment, 16);
        layoutIdToIndex.put(R.layout.f1discover99fragment, 17);
        layoutIdToIndex.put(R.layout.f1discoverm0listh0fragment, 18);
        layoutIdToIndex.put(R.layout.f1discoverp0popularg0fragment, 19);
        layoutIdToIndex.put(R.layout.f1video2dhome3cfragment, 20);
        layoutIdToIndex.put(R.layout.f3userk2settingg3laugugel9fragment, 21);
        layoutIdToIndex.put(R.layout.f4usery8bindg9login90fragment, 22);
        layoutIdToIndex.put(R.layout.f6userx8miney8fragment, 23);
        layoutIdToIndex.put(R.layout.f7message71called72fragment, 24);
        layoutIdToIndex.put(R.layout.f7message77all7sfragment, 25);
        layoutIdToIndex.put(R.layout.f7message77fragment, 26);
        layoutIdToIndex.put(R.layout.f7messagef0list00empty00view, 27);
        layoutIdToIndex.put(R.layout.f8messagev8videof8fragment, 28);
        layoutIdToIndex.put(R.layout.f9userg0settingg9fragment, 29);
        layoutIdToIndex.put(R.layout.fcmsg7xfollowing1ufragment, 30);
        layoutIdToIndex.put(R.layout.il55user33setting2glanguage08item, 31);
        layoutIdToIndex.put(R.layout.kuvii_user_fans_fragment, 32);
        layoutIdToIndex.put(R.layout.kuvii_user_follow_fragment, 33);
        layoutIdToIndex.put(R.layout.kuvii_user_person_activity, 34);
        // Last index is 35; the switch has no case beyond it, so an index outside 1 to 35 could
        // only fall through to the final null return.
        layoutIdToIndex.put(R.layout.l0recommmenda6empty00view, 35);
    }

    /**
     * Lists the mappers of the libraries this module's layouts rely on, so their layouts and ids
     * can be resolved too. Only the platform library has data-binding layouts in this build.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new instance is created on every call; it holds no state of its own here, so repeated
        // calls return equivalent lists.
        result.add(new com.dravano.platform.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a numeric variable id into its name by a plain lookup in BrIdNameMap; for example 6
     * gives "chatViewModel", and any id without an entry, such as 35 or a negative number, gives
     * null because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNameMap.brIdToName.get(localId);
    }

    /**
     * Builds the binding for a single root view. The layout id is first mapped to an index; an id
     * this module does not know yields 0 and the method returns null, so the caller can try
     * another mapper. For a known id the root view must carry a tag, and that tag must equal the
     * expected string for the layout, or an exception is thrown instead of returning a binding of
     * the wrong type.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unknown layout ids come back as 0 from SparseIntArray.get, which is why the next check
        // is greater than zero rather than a containment test.
        int tag = layoutIdToIndex.get(layoutId);
        if (tag > 0) {
            // The tag is read only after the layout is known to belong here, so views from other
            // modules are never inspected.
            Object viewTag = view.getTag();
            if (viewTag != null) {
                // Worked example: for the a99main99activity layout the index is 13, case 13
                // compares the tag to "layout/a99main99activity_0" and, if equal, returns
                // A99main99activityBindingImpl; any other tag throws with that tag in the message.
                switch (tag) {
                    case 1: {
                        // Calling equals on the literal means a tag that is not a String, or a
                        // String for another layout, just fails the test and reaches the throw
                        // below, with no ClassCastException.
                        if ("layout/a0commont0toolbar_0".equals(viewTag))
                            return new A0commont0toolbarBindingImpl(bindingComponent, view);
                        // The received tag is put in the message so a mismatch between the view
                        // and the requested layout id can be seen from the exception alone.
                        throw new IllegalArgumentException("The tag for a0commont0toolbar is invalid. Received: " + viewTag);
                    }
                    case 2: {
                        if ("layout/a10user28center88activity_0".equals(viewTag))
                            return new A10user28center88activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a10user28center88activity is invalid. Received: " + viewTag);
                    }
                    case 3: {
                        if ("layout/a1login2sactivity_0".equals(viewTag))
                            return new A1login2sactivityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a1login2sactivity is invalid. Received: " + viewTag);
                    }
                    case 4: {
                        if ("layout/a2launch69activity_0".equals(viewTag))
                            return new A2launch69activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a2launch69activity is invalid. Received: " + viewTag);
                    }
                    case 5: {
                        if ("layout/a3beinvite9dcall5sctivity_0".equals(viewTag))
                            return new A3beinvite9dcall5sctivityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a3beinvite9dcall5sctivity is invalid. Received: " + viewTag);
                    }
                    case 6: {
                        if ("layout/a4chat88activity_0".equals(viewTag))
                            return new A4chat88activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a4chat88activity is invalid. Received: " + viewTag);
                    }
                    case 7: {
                        if ("layout/a5chat55video66activity_0".equals(viewTag))
                            return new A5chat55video66activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a5chat55video66activity is invalid. Received: " + viewTag);
                    }
                    case 8: {
                        if ("layout/a6invite11call22activity_0".equals(viewTag))
                            return new A6invite11call22activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a6invite11call22activity is invalid. Received: " + viewTag);
                    }
                    case 9: {
                        if ("layout/a6recommend75providers6activity_0".equals(viewTag))
                            return new A6recommend75providers6activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a6recommend75providers6activity is invalid. Received: " + viewTag);
                    }
                    case 10: {
                        if ("layout/a7login7blanguage9zactivity_0".equals(viewTag))
                            return new A7login7blanguage9zactivityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a7login7blanguage9zactivity is invalid. Received: " + viewTag);
                    }
                    case 11: {
                        if ("layout/a88match99index99activity_0".equals(viewTag))
                            return new A88match99index99activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a88match99index99activity is invalid. Received: " + viewTag);
                    }
                    case 12: {
                        if ("layout/a8match88random88activity_0".equals(viewTag))
                            return new A8match88random88activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a8match88random88activity is invalid. Received: " + viewTag);
                    }
                    // Every case from here on has the same shape as case 1: one literal tag
                    // compare, one constructor, one throw.
                    case 13: {
                        if ("layout/a99main99activity_0".equals(viewTag))
                            return new A99main99activityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for a99main99activity is invalid. Received: " + viewTag);
                    }
                    case 14: {
                        if ("layout/c9chat6sheader5gview_0".equals(viewTag))
                            return new C9chat6sheader5gviewBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for c9chat6sheader5gview is invalid. Received: " + viewTag);
                    }
                    case 15: {
                        if ("layout/dvinvite0vcall5vdialog_0".equals(viewTag))
                            return new Dvinvite0vcall5vdialogBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for dvinvite0vcall5vdialog is invalid. Received: " + viewTag);
                    }
                    case 16: {
                        if ("layout/f1discover0glikek8fragment_0".equals(viewTag))
                            return new F1discover0glikek8fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f1discover0glikek8fragment is invalid. Received: " + viewTag);
                    }
                    case 17: {
                        if ("layout/f1discover99fragment_0".equals(viewTag))
                            return new F1discover99fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f1discover99fragment is invalid. Received: " + viewTag);
                    }
                    case 18: {
                        if ("layout/f1discoverm0listh0fragment_0".equals(viewTag))
                            return new F1discoverm0listh0fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f1discoverm0listh0fragment is invalid. Received: " + viewTag);
                    }
                    case 19: {
                        if ("layout/f1discoverp0popularg0fragment_0".equals(viewTag))
                            return new F1discoverp0popularg0fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f1discoverp0popularg0fragment is invalid. Received: " + viewTag);
                    }
                    case 20: {
                        if ("layout/f1video2dhome3cfragment_0".equals(viewTag))
                            return new F1video2dhome3cfragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f1video2dhome3cfragment is invalid. Received: " + viewTag);
                    }
                    case 21: {
                        if ("layout/f3userk2settingg3laugugel9fragment_0".equals(viewTag))
                            return new F3userk2settingg3laugugel9fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f3userk2settingg3laugugel9fragment is invalid. Received: " + viewTag);
                    }
                    case 22: {
                        if ("layout/f4usery8bindg9login90fragment_0".equals(viewTag))
                            return new F4usery8bindg9login90fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f4usery8bindg9login90fragment is invalid. Received: " + viewTag);
                    }
                    case 23: {
                        if ("layout/f6userx8miney8fragment_0".equals(viewTag))
                            return new F6userx8miney8fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f6userx8miney8fragment is invalid. Received: " + viewTag);
                    }
                    case 24: {
                        if ("layout/f7message71called72fragment_0".equals(viewTag))
                            return new F7message71called72fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f7message71called72fragment is invalid. Received: " + viewTag);
                    }
                    case 25: {
                        if ("layout/f7message77all7sfragment_0".equals(viewTag))
                            return new F7message77all7sfragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f7message77all7sfragment is invalid. Received: " + viewTag);
                    }
                    case 26: {
                        if ("layout/f7message77fragment_0".equals(viewTag))
                            return new F7message77fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f7message77fragment is invalid. Received: " + viewTag);
                    }
                    case 27: {
                        if ("layout/f7messagef0list00empty00view_0".equals(viewTag))
                            return new F7messagef0list00empty00viewBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f7messagef0list00empty00view is invalid. Received: " + viewTag);
                    }
                    case 28: {
                        if ("layout/f8messagev8videof8fragment_0".equals(viewTag))
                            return new F8messagev8videof8fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f8messagev8videof8fragment is invalid. Received: " + viewTag);
                    }
                    case 29: {
                        if ("layout/f9userg0settingg9fragment_0".equals(viewTag))
                            return new F9userg0settingg9fragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for f9userg0settingg9fragment is invalid. Received: " + viewTag);
                    }
                    case 30: {
                        if ("layout/fcmsg7xfollowing1ufragment_0".equals(viewTag))
                            return new Fcmsg7xfollowing1ufragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for fcmsg7xfollowing1ufragment is invalid. Received: " + viewTag);
                    }
                    case 31: {
                        if ("layout/il55user33setting2glanguage08item_0".equals(viewTag))
                            return new Il55user33setting2glanguage08itemBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for il55user33setting2glanguage08item is invalid. Received: " + viewTag);
                    }
                    case 32: {
                        if ("layout/kuvii_user_fans_fragment_0".equals(viewTag))
                            return new KuviiUserFansFragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for kuvii_user_fans_fragment is invalid. Received: " + viewTag);
                    }
                    case 33: {
                        if ("layout/kuvii_user_follow_fragment_0".equals(viewTag))
                            return new KuviiUserFollowFragmentBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for kuvii_user_follow_fragment is invalid. Received: " + viewTag);
                    }
                    case 34: {
                        if ("layout/kuvii_user_person_activity_0".equals(viewTag))
                            return new KuviiUserPersonActivityBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for kuvii_user_person_activity is invalid. Received: " + viewTag);
                    }
                    // Last case; index 35 is the highest value stored in layoutIdToIndex.
                    case 35: {
                        if ("layout/l0recommmenda6empty00view_0".equals(viewTag))
                            return new L0recommmenda6empty00viewBindingImpl(bindingComponent, view);
                        throw new IllegalArgumentException("The tag for l0recommmenda6empty00view is invalid. Received: " + viewTag);
                    }
                }
            } else {
                // A root view without any tag cannot be checked against its layout, so this is
                // treated as an error rather than as an unknown layout; an unknown layout never
                // gets here because of the index check above.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached for layout ids outside this module's table, and also if the switch matched no
        // case, which the 1 to 35 indices do not allow.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: returns the layout id stored for a root tag
     * string, or 0 when the tag is null or unlisted. For example "layout/a4chat88activity_0"
     * yields the a4chat88activity layout id, while "layout/a4chat88activity_1" or any other string
     * gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Checked before the map lookup so a null tag gives 0 at once.
        if (tag == null) {
            return 0;
        }
        // The boxed result is kept in a local so a missing key can be told apart from a stored
        // value before unboxing.
        final Integer tmpVal = LayoutIdMap.layoutNameToId.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing tag is turned
        // into 0 here.
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * Overload for a layout whose binding spans several root views. A null or empty array and an
     * unmapped layout id both give null, and a first view with no tag throws the same
     * RuntimeException as the single-view overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checked before views[0] is read, so an empty array never causes an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same index lookup as the single-view overload: 0 means the layout is not in this
        // module's table.
        int tag = layoutIdToIndex.get(layoutId);
        if (tag <= 0) {
            return null;
        }
        // Only the first view's tag is read; the other elements of the array are not looked at.
        Object o = views[0].getTag();
        if (o == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Past the checks the result is null as well, because no case here builds a binding from
        // several roots.
        return null;
    }

    /**
     * Table behind convertBrIdToString, filled once when the nested class is first used and only
     * read afterwards.
     */
    public static class BrIdNameMap {

        /**
         * Holds 35 entries, ids 0 to 34, so the capacity matches the content.
         */
        public static final SparseArray<String> brIdToName = new SparseArray<>(35);

        static {
            // Id 0 is the library's _all entry, used when a change notification covers every
            // property at once; real variable ids start at 1.
            brIdToName.put(0, "_all");
            brIdToName.put(1, "baseViewModel");
            brIdToName.put(2, "beinviteCallViewModel");
            brIdToName.put(3, "bindLoginViewModel");
            brIdToName.put(4, "browseViewModel");
            brIdToName.put(5, "chatVideoViewModel");
            brIdToName.put(6, "chatViewModel");
            brIdToName.put(7, "discoverLikeViewModel");
            brIdToName.put(8, "discoverListViewModel");
            brIdToName.put(9, "discoverPopularViewModel");
            brIdToName.put(10, "discoverViewModel");
            brIdToName.put(11, "fansViewModel");
            brIdToName.put(12, "followViewModel");
            brIdToName.put(13, "h5ViewModel");
            brIdToName.put(14, "inviteCallViewModel");
            brIdToName.put(15, "languageViewModel");
            brIdToName.put(16, "launchViewModel");
            // Not every variable is a view model: ids 17 and 18 name other variables, so code
            // working with these names must not assume the ViewModel suffix.
            brIdToName.put(17, "layoutManager");
            brIdToName.put(18, "lineManager");
            brIdToName.put(19, "loginViewModel");
            brIdToName.put(20, "mainViewModel");
            brIdToName.put(21, "matchViewModel");
            brIdToName.put(22, "messageAllViewModel");
            brIdToName.put(23, "messageCalledViewModel");
            brIdToName.put(24, "messageViewModel");
            brIdToName.put(25, "mineViewModel");
            brIdToName.put(26, "msgFollowingViewModel");
            brIdToName.put(27, "personViewModel");
            brIdToName.put(28, "randomViewModel");
            brIdToName.put(29, "recommendUserViewModel");
            brIdToName.put(30, "settingLanguageViewModel");
            brIdToName.put(31, "settingViewModel");
            brIdToName.put(32, "userCenterViewModel");
            brIdToName.put(33, "videoHomeViewModel");
            // Highest id in use is 34; convertBrIdToString returns null for anything above it.
            brIdToName.put(34, "videoRecordViewModel");
        }
    }

    /**
     * Table behind getLayoutId, keyed by the same tag strings that getDataBinder compares against,
     * and filled once in its static block.
     */
    public static class LayoutIdMap {

        /**
         * Holds 35 entries, one per layout in layoutIdToIndex, each key in the form "layout/" plus
         * the layout name plus "_0".
         */
        public static final HashMap<String, Integer> layoutNameToId = new HashMap<>(35);

        static {
            // Each key here must match the literal in the matching getDataBinder case character
            // for character; if one side changes alone, a layout resolves by id but not by tag, or
            // the other way round.
            layoutNameToId.put("layout/a0commont0toolbar_0", R.layout.a0commont0toolbar);
            layoutNameToId.put("layout/a10user28center88activity_0", R.layout.a10user28center88activity);
            layoutNameToId.put("layout/a1login2sactivity_0", R.layout.a1login2sactivity);
            layoutNameToId.put("layout/a2launch69activity_0", R.layout.a2launch69activity);
            layoutNameToId.put("layout/a3beinvite9dcall5sctivity_0", R.layout.a3beinvite9dcall5sctivity);
            layoutNameToId.put("layout/a4chat88activity_0", R.layout.a4chat88activity);
            layoutNameToId.put("layout/a5chat55video66activity_0", R.layout.a5chat55video66activity);
            layoutNameToId.put("layout/a6invite11call22activity_0", R.layout.a6invite11call22activity);
            layoutNameToId.put("layout/a6recommend75providers6activity_0", R.layout.a6recommend75providers6activity);
            layoutNameToId.put("layout/a7login7blanguage9zactivity_0", R.layout.a7login7blanguage9zactivity);
            layoutNameToId.put("layout/a88match99index99activity_0", R.layout.a88match99index99activity);
            layoutNameToId.put("layout/a8match88random88activity_0", R.layout.a8match88random88activity);
            layoutNameToId.put("layout/a99main99activity_0", R.layout.a99main99activity);
            layoutNameToId.put("layout/c9chat6sheader5gview_0", R.layout.c9chat6sheader5gview);
            layoutNameToId.put("layout/dvinvite0vcall5vdialog_0", R.layout.dvinvite0vcall5vdialog);
            layoutNameToId.put("layout/f1discover0glikek8fragment_0", R.layout.f1discover0glikek8fragment);
            layoutNameToId.put("layout/f1discover99fragment_0", R.layout.f1discover99fragment);
            layoutNameToId.put("layout/f1discoverm0listh0fragment_0", R.layout.f1discoverm0listh0fragment);
            layoutNameToId.put("layout/f1discoverp0popularg0fragment_0", R.layout.f1discoverp0popularg0fragment);
            layoutNameToId.put("layout/f1video2dhome3cfragment_0", R.layout.f1video2dhome3cfragment);
            layoutNameToId.put("layout/f3userk2settingg3laugugel9fragment_0", R.layout.f3userk2settingg3laugugel9fragment);
            layoutNameToId.put("layout/f4usery8bindg9login90fragment_0", R.layout.f4usery8bindg9login90fragment);
            layoutNameToId.put("layout/f6userx8miney8fragment_0", R.layout.f6userx8miney8fragment);
            layoutNameToId.put("layout/f7message71called72fragment_0", R.layout.f7message71called72fragment);
            layoutNameToId.put("layout/f7message77all7sfragment_0", R.layout.f7message77all7sfragment);
            layoutNameToId.put("layout/f7message77fragment_0", R.layout.f7message77fragment);
            layoutNameToId.put("layout/f7messagef0list00empty00view_0", R.layout.f7messagef0list00empty00view);
            layoutNameToId.put("layout/f8messagev8videof8fragment_0", R.layout.f8messagev8videof8fragment);
            layoutNameToId.put("layout/f9userg0settingg9fragment_0", R.layout.f9userg0settingg9fragment);
            layoutNameToId.put("layout/fcmsg7xfollowing1ufragment_0", R.layout.fcmsg7xfollowing1ufragment);
            layoutNameToId.put("layout/il55user33setting2glanguage08item_0", R.layout.il55user33setting2glanguage08item);
            layoutNameToId.put("layout/kuvii_user_fans_fragment_0", R.layout.kuvii_user_fans_fragment);
            layoutNameToId.put("layout/kuvii_user_follow_fragment_0", R.layout.kuvii_user_follow_fragment);
            layoutNameToId.put("layout/kuvii_user_person_activity_0", R.layout.kuvii_user_person_activity);
            // Last of the 35 entries, pairing with index 35 and the final case of the switch.
            layoutNameToId.put("layout/l0recommmenda6empty00view_0", R.layout.l0recommmenda6empty00view);
        }
    }
}
