/*
 * Stand-in for the Zendesk Support SDK new-request screen (zendesk.support.request,
 * com.zendesk:support, not served by the registry): builder().withRequestSubject(..)
 * .withTags(..).show(context) opens a plain screen, built in code, titled "New request" that shows
 * the subject and the tags it was given and who the request is from (the identity set on
 * Zendesk.INSTANCE). It sends nothing.
 */
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public class RequestActivity extends Activity {

    private static final String EXTRA_SUBJECT = "zendesk.support.request.SUBJECT";
    private static final String EXTRA_TAGS = "zendesk.support.request.TAGS";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("New request");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("New request");
        title.setTextSize(22);
        layout.addView(title);
        // Unlike the Zendesk SDK screen, where the user writes a message that is then sent as a
        // new request, this screen has no input field and only shows the subject and tags as text;
        // a missing subject or tag list shows as empty.
        String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        String[] tags = getIntent().getStringArrayExtra(EXTRA_TAGS);
        TextView subjectView = new TextView(this);
        subjectView.setText("Subject: " + (subject == null ? "" : subject));
        layout.addView(subjectView);
        TextView tagsView = new TextView(this);
        tagsView.setText("Tags: " + (tags == null ? "" : TextUtils.join(", ", tags)));
        layout.addView(tagsView);
        Identity identity = Zendesk.INSTANCE.getIdentity();
        if (identity instanceof AnonymousIdentity) {
            TextView fromView = new TextView(this);
            fromView.setText("From: " + ((AnonymousIdentity) identity).getName()
                    + " <" + ((AnonymousIdentity) identity).getEmail() + ">");
            layout.addView(fromView);
        }
        setContentView(layout);
    }

    public static class Builder {

        private String mSubject;
        private String[] mTags;

        public Builder withRequestSubject(String subject) {
            mSubject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            mTags = tags;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class);
            intent.putExtra(EXTRA_SUBJECT, mSubject);
            intent.putExtra(EXTRA_TAGS, mTags);
            context.startActivity(intent);
        }
    }
}
