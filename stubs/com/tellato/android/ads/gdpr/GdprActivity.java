/*
 * Stand-in for the maker's ads library (com.tellato.android.ads), written from the app's calls:
 * asks for consent to personalised ads, stores the answer (GdprHelper) and finishes with RESULT_OK.
 * Each answer's button carries its ConsentStatus as its tag.
 */
package com.tellato.android.ads.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;

public class GdprActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText("We care about your privacy. May we use your data to show ads that suit you?");
        layout.addView(question);
        layout.addView(answerButton("Yes, show me relevant ads", ConsentStatus.PERSONALIZED));
        layout.addView(answerButton("No, show me less relevant ads", ConsentStatus.NON_PERSONALIZED));
        setContentView(layout);
    }

    private Button answerButton(String text, final ConsentStatus status) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(status);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GdprHelper.saveConsentStatus(GdprActivity.this, status);
                setResult(RESULT_OK);
                finish();
            }
        });
        return button;
    }
}
