/*
 * Shows a list of promoted apps on top of the base activity's ads and billing setup. It binds its
 * views with ButterKnife, makes the close button finish the activity, and hands the list view to
 * DownloadAdsRx with the offerwall location so it can fill it.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.app.dog_on_screen_boxer.R;

public class CrosspromoActivity extends BaseActivity {

    @BindView(R.id.listViewFreeApps)
    ListView listViewFreeApps;

    @BindView(R.id.buttonCloseAds)
    Button buttonCloseAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);
        // Must come after setContentView, because the generated binder looks the views up in the
        // window's decor view, so binding earlier would not find them.
        ButterKnife.bind(CrosspromoActivity.this);

        buttonCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosspromoActivity.this.finish();
            }
        });

        // The instance is not kept; filling the list is left to DownloadAdsRx.
        new DownloadAdsRx(listViewFreeApps, CrosspromoActivity.this, AdLocations.offerwall);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
