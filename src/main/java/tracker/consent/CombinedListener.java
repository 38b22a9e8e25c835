package tracker.consent;

import androidx.annotation.AnyThread;

import app.deeplink.ResultListener;
import controller.ControllerListener;
import feature.FeatureListener;
import job.JobListener;
import session.SessionListener;

/**
 * Interface that combines several listener interfaces.
 * This exists as a convenience for passing objects that need listeners with only one object.
 */
@AnyThread
public interface CombinedListener extends FeatureListener, ControllerListener, ResultListener, SessionListener, JobListener
{

}
