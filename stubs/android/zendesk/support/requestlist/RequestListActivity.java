/*
 * Stand-in for the Zendesk Support SDK request list (zendesk.support.requestlist,
 * com.zendesk:support, not served by the registry): builder().show(context) opens a plain screen,
 * built in code, titled "My requests". There is no Zendesk server to list requests from, so the
 * screen shows that there are none.
 */
package zendesk.support.requestlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RequestListActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My requests");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("My requests");
        title.setTextSize(22);
        layout.addView(title);
        TextView empty = new TextView(this);
        empty.setText("No requests");
        layout.addView(empty);
        setContentView(layout);
    }

    public static class Builder {

        public void show(Context context) {
            context.startActivity(new Intent(context, RequestListActivity.class));
        }
    }
}
