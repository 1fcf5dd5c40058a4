/*
 * Builds a scrolling list of cross-promotion rows from ads loaded locally through DownloadAdsRx.
 * The constructor runs initListView, which loads the ad list once and builds a fixed-height
 * RelativeLayout for each ad, holding the app icon, the title and a store badge. Each row's click
 * listener captures the ad list, opens that ad's link and creates a ClickAdsRx for it. Sizes are
 * given in dp and converted to pixels by dpToPx using the screen density.
 */
package com.jalbeza.app.dog_on_screen_boxer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.ClickAdsRx;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.crosspromo.dto.LinkedAd;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InitializeListViewAds extends ScrollView {

    /**
     * Context used to create every child view, load resources and start the link activity on
     * click.
     */
    Context context;

    public InitializeListViewAds(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    /**
     * Builds an 80dp square icon for the ad at index; Picasso loads the image asynchronously, so
     * the view has no image until the load completes.
     */
    private ImageView createImageViewAppIcon(List<LinkedAd> cross, int index) {
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(context, 80), dpToPx(context, 80));
        iv.setLayoutParams(lp);
        iv.setPadding(dpToPx(context, 5), dpToPx(context, 5), 0, dpToPx(context, 5));

        Picasso.get()
                .load(cross.get(index).getImgResource())
                .into(iv);

        return iv;
    }

    private ImageView createImageViewGooglePlayIcon() {
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, dpToPx(context, 20), dpToPx(context, 10), 0);
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(R.drawable.gp2_icon);
        return iv;
    }

    private TextView createTextViewTitle(List<LinkedAd> cross, int index) {
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        // The 90dp left padding clears the 80dp icon and its padding, and the 60dp right padding
        // keeps the text off the right-aligned store badge.
        tv.setPadding(dpToPx(context, 90), 0, dpToPx(context, 60), 0);
        tv.setTextColor(getResources().getColor(R.color.text_list_view));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv.setText(cross.get(index).getTitle());
        tv.setMaxLines(2);
        // This is the same params object set above, so the vertical centering rule is added to lp
        // itself.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(params);
        // The font is loaded from assets again for every row; LOBSTER.OTF must exist in the assets
        // folder or createFromAsset throws.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "LOBSTER.OTF");
        tv.setTypeface(font);

        return tv;
    }

    private View createViewLine() {
        View v = new View(context);
        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    private void initListView() {
        // With an empty list the loop adds no rows and the scroll view shows an empty container.
        final List<LinkedAd> cross = new DownloadAdsRx(context, AdLocations.launcher).loadLocalAds();

        LayoutParams lp_scrollViewAds = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp_scrollViewAds);
        LinearLayout llAds = new LinearLayout(context);
        llAds.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < cross.size(); i++) {
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 80));
            rl.setLayoutParams(lp_rl);
            rl.setBackgroundColor(Color.TRANSPARENT);

            rl.addView(createImageViewAppIcon(cross, i));
            rl.addView(createTextViewTitle(cross, i));
            rl.addView(createImageViewGooglePlayIcon());

            // The index is copied to a final local so the anonymous listener can capture it; each
            // row keeps its own position into cross.
            final int finalI = i;
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cross.get(finalI).getLink()));
                    // ClickAdsRx is created before the activity starts, and the instance is not
                    // kept.
                    new ClickAdsRx(context, cross.get(finalI));
                    context.startActivity(intent);
                }
            });
            llAds.addView(rl);
        }
        this.addView(llAds);
    }

    /**
     * For example, with density 2.0, 80dp gives Math.round(160.0) = 160 px; with density 1.5, 5dp
     * gives round(7.5) = 8 px.
     */
    public int dpToPx(Context c, int dp) {
        Resources rsc = c.getResources();
        float rawPx = (dp * rsc.getDisplayMetrics().density);
        int pxValue = Math.round(rawPx);
        return pxValue;
    }

    /**
     * Inverse of dpToPx; with density 1.5, 100 px gives round(66.67) = 67 dp, so a round trip may
     * not return the starting value.
     */
    public int pxToDp(Context c, int px) {
        Resources rsc = c.getResources();
        float rawDp = (px / rsc.getDisplayMetrics().density);
        int dpValue = Math.round(rawDp);
        return dpValue;
    }

}
