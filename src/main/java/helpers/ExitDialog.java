/*
 * A title-less dialog whose two buttons both close it; only the yes button also finishes the
 * activity passed in, which need not be the dialog's own context.
 */
package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dalvelia.ramadan.photoframes.ramadanapp.R;

/**
 * Asks whether to leave the app. Yes finishes the activity, No only closes the dialog.
 */
public final class ExitDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;

    public ExitDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ramazan_pics_exit_dialog);
        findViewById(R.id.exit_yes).setOnClickListener(this);
        findViewById(R.id.exit_no).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Dismissing comes first for either button, so the dialog is closed before the activity is
        // finished; any other view id only closes it.
        dismiss();
        if (view.getId() == R.id.exit_yes) {
            activity.finish();
        }
    }
}
