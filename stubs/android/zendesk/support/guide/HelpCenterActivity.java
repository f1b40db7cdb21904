/*
 * Stand-in for the Zendesk Support SDK help centre (zendesk.support.guide, com.zendesk:support,
 * not served by the registry): builder().show(context) opens a plain screen, built in code, titled
 * "Help Center". The app asks for no particular category or article, and there is no help-centre
 * server to list them from, so the screen shows only that there are no articles.
 */
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Help Center");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Help Center");
        title.setTextSize(22);
        layout.addView(title);
        TextView empty = new TextView(this);
        empty.setText("No articles");
        layout.addView(empty);
        setContentView(layout);
    }

    public static class Builder {

        public void show(Context context) {
            context.startActivity(new Intent(context, HelpCenterActivity.class));
        }
    }
}
