package talronix.matrix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import crmservice.CrmService;
import talronix.matrix.util.Utility;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the CRM service stand-in runs in-process on a free loopback port,
 * Utility.URL points at it, and AsyncTasks run their background part at once so that each
 * screen's call chain finishes when the main looper is idled.
 */
public abstract class JobTest {

    static CrmService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = CrmService.start(0);
        Utility.URL = service.url();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the way the app does and lets its first calls finish. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Follows the last startActivity of a screen into the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Signs in as the service's demo user from the launcher and returns the Dashboard. */
    static DashboardActivity signIn() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_login_username, "demo");
        type(login, R.id.edt_login_password, "demo123");
        click(login, R.id.btn_login);
        return next(login, DashboardActivity.class);
    }

    /**
     * Calls the service directly, for test set-up and for reading back what a screen saved:
     * name/value pairs in order; returns the operation's result object.
     */
    static SoapObject call(String operation, Object... nameValues) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", operation);
        for (int i = 0; i < nameValues.length; i += 2) {
            request.addProperty((String) nameValues[i], nameValues[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(Utility.URL).call("http://tempuri.org/" + operation, envelope);
        return (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
    }

    /** The rows of a dataset result (Data, diffgram, NewDataSet). */
    static SoapObject rows(SoapObject result) {
        return (SoapObject) ((SoapObject) ((SoapObject) result.getProperty("Data")).getProperty(1)).getProperty(0);
    }
}
