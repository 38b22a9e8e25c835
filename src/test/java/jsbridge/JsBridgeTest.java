/*
 * Runs one script call through JsBridge the way a web screen would. Routes are registered, a
 * config value is seeded, and the view model's resultEvent is wired to Router.execute, so each
 * routed result comes back as a webNotifyEvent tagged with the caller's callback id. A second call
 * with an empty route checks the refusal without routing.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.main.BelsaVanApplication;
import app.router.Router;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.vm.BrowseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JsBridgeTest {

    @Test
    public void aScriptCallReachesItsHandlerAndTheAnswerReachesThePage() {
        new BelsaVanApplication().initRouter();
        // Seeds the value that the getStorage route looks up by key, so the answer can be checked
        // for hello.
        SharedPrefsUtil.saveItems(ConfigItem.forKey("greeting").withValue("hello"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BrowseViewModel viewModel = new BrowseViewModel(RuntimeEnvironment.getApplication(), null);
        // what the web page screens do with each script call
        viewModel.resultEvent.observeForever(event ->
                Router.execute(page, event.url, result -> event.callback.onResult(result.toJsonStr())));
        // Collects every notification sent toward the page in order, so index 0 and index 1 match
        // the two calls.
        List<WebNotifyEvent> toPage = new ArrayList<>();
        viewModel.webNotifyEvent.observeForever(toPage::add);

        // The assertions follow straight after call, so the route, the callback and the
        // notification must all complete within it.
        new JsBridge(viewModel).call("/getStorage?key=greeting", "cb7");

        assertEquals(1, toPage.size());
        assertEquals("cb7", toPage.get(0).getNotifyId());
        String answer = (String) toPage.get(0).getData();
        assertTrue(answer, answer.contains("\"200\"") && answer.contains("hello"));

        // a call without a route is refused at once
        new JsBridge(viewModel).call("", "cb8");
        assertEquals("cb8", toPage.get(1).getNotifyId());
        assertTrue((String) toPage.get(1).getData(), ((String) toPage.get(1).getData()).contains("\"1000\""));
    }
}
