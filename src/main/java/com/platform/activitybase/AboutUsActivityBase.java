/*
 * Shows an about screen with a link to the developer's store listing and a button that opens an
 * email draft. onCreate inflates the layout, underlines the more-apps label and attaches the click
 * handlers, then enables the back arrow and sets the action bar title. The store link tries the
 * market URI first and falls back to the web store page. The floating button builds a mailto
 * intent with a subject from resources and an empty body.
 */
package com.platform.activitybase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.platform.utility.Utility;
import com.utility.androidplatform.R;

public class AboutUsActivityBase extends AppCompatActivityBase {

    public FloatingActionButton fab;
    public TextView tvRating;
    public TextView tvMoreApp;
    public TextView tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);


        fab = (FloatingActionButton) findViewById(R.id.fab_send_email);
        tvRating = (TextView) findViewById(R.id.text_view_rating_about_us);
        tvMoreApp = (TextView) findViewById(R.id.text_view_more_app_about_us);
        tvEmail = (TextView)findViewById(R.id.textView_email);

        String value = getResources().getString(R.string.about_us_more_app_value_base);
        SpannableString content = new SpannableString(value);
        // The span runs from 0 to the string's length, so the whole label is underlined.
        content.setSpan(new UnderlineSpan(), 0, value.length(), 0);
        tvMoreApp.setText(content);

        final String developerId = getResources().getString(R.string.developer_id_base);
        // With an empty id no listener is set, so the label stays underlined but does nothing when
        // tapped.
        if(Utility.isNotNullOrEmpty(developerId)) {
            tvMoreApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ActivityNotFoundException here means no app handles market URIs; the
                        // catch retries with the https page, which a browser can open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
                    }
                }
            });
        }


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailSubject = AboutUsActivityBase.this.getString(R.string.about_us_send_email_subject);
                String emailReciever = "mailto:" + AboutUsActivityBase.this.getString(R.string.about_us_email_value);
                // ACTION_SENDTO with a mailto URI is matched by email apps; the address comes from
                // a string resource.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(emailReciever));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    AboutUsActivityBase.this.startActivity(emailIntent);
                } catch (Exception e) {
                    Toast.makeText(AboutUsActivityBase.this, "There are no email clients installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
        enableBackArrow();
        getSupportActionBar().setTitle(getString(R.string.ssg_nav_about_us));
    }
}
