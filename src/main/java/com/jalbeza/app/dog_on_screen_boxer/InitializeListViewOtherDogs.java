/*
 * Builds a scrolling list of promoted apps from three parallel resource arrays: icons, links and
 * titles. initListView runs from the constructor, reads the arrays and creates one row per link
 * entry. Each row holds an icon, a centered title and a download badge, with sizes chosen by
 * isTablet. Rows get vertical margins based on their position, so the first and last rows have
 * more outer space. Tapping a row opens its link with an ACTION_VIEW intent.
 */
package com.jalbeza.app.dog_on_screen_boxer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import com.squareup.picasso.Picasso;

public class InitializeListViewOtherDogs extends ScrollView {

    Context context;
    /**
     * Parallel to links and titles by index; it is recycled at the end of initListView, so it
     * can't be read after construction.
     */
    TypedArray icons;
    String links[];
    String titles[];

    public InitializeListViewOtherDogs(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    private ImageView createImageViewAppIcon(int iconResId) {
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp;
        // Large and larger screens get a 100dp icon indented 45dp; other screens get an 80dp icon
        // indented 5dp.
        if (isTablet(context)) {
            lp = new RelativeLayout.LayoutParams(dpToPx(context, 100), dpToPx(context, 100));
            lp.setMargins(dpToPx(context, 45), 0, 0, 0);
        } else {
            lp = new RelativeLayout.LayoutParams(dpToPx(context, 80), dpToPx(context, 80));
            lp.setMargins(dpToPx(context, 5), 0, 0, 0);
        }
        iv.setLayoutParams(lp);

        // iconResId is the drawable resource id taken from iconsArray, or -1 when that entry is
        // missing.
        Picasso.get().load(iconResId)
                .into(iv);

        return iv;
    }

    private ImageView createImageViewGooglePlayIcon() {
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams lp;
        if (isTablet(context)) {
            // The badge is pinned to the right edge and pushed 35dp down. Tablets use a 250x50dp
            // badge with a 100dp right margin, and phones use 200x40dp with 20dp.
            lp = new RelativeLayout.LayoutParams(dpToPx(context, 250), dpToPx(context, 50));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, dpToPx(context, 35), dpToPx(context, 100), 0);
        } else {
            lp = new RelativeLayout.LayoutParams(dpToPx(context, 200), dpToPx(context, 40));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, dpToPx(context, 35), dpToPx(context, 20), 0);
        }
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(R.drawable.download_01);
        return iv;
    }

    private TextView createTextViewTitle(String title) {
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centered horizontally, then the left padding (105dp or 75dp) shifts the
        // text right so it clears the icon.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isTablet(context)) {
            lp.setMargins(0, dpToPx(context, 10), 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            tv.setPadding(dpToPx(context, 105), 0, 0, 0);
        } else {
            lp.setMargins(0, dpToPx(context, 10), 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setPadding(dpToPx(context, 75), 0, 0, 0);
        }
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.text_list_view_other));
        tv.setText(title);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "LOBSTER.OTF");
        tv.setTypeface(font);
        return tv;
    }

    private View createViewLine() {
        View v = new View(context);
        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        lp_v.setMargins(dpToPx(context, 5), 0, dpToPx(context, 5), 0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    private void initListView() {
        icons = getResources().obtainTypedArray(R.array.iconsArray);
        links = getResources().getStringArray(R.array.linksArray);
        titles = getResources().getStringArray(R.array.titlesArray);

        LayoutParams lp_scrollViewOtherDogs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp_scrollViewOtherDogs);
        LinearLayout llAds = new LinearLayout(context);
        llAds.setOrientation(LinearLayout.VERTICAL);

        // The row count comes from links alone, so titles must have at least as many entries or
        // titles[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < links.length; i++) {
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 80));
            rl.setLayoutParams(lp_rl);
            rl.setBackgroundColor(Color.TRANSPARENT);

            rl.addView(createImageViewAppIcon(icons.getResourceId(i, -1)));
            rl.addView(createTextViewTitle(titles[i]));
            rl.addView(createImageViewGooglePlayIcon());

            final int finalI = i;
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[finalI]));
                    context.startActivity(intent);
                }
            });

            // Every branch below replaces the 80dp-high params with wrap-content ones carrying
            // margins. A single row gets 30dp above and below. Otherwise the first row gets 30/15,
            // middle rows 15/15 and the last row 15/30; for three rows that gives 30/15, 15/15 and
            // 15/30.
            if (links.length == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, dpToPx(context, 30), 0, dpToPx(context, 30));
                rl.setLayoutParams(lp);
                rl.requestLayout();
            } else {
                if (i <= 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, dpToPx(context, 30), 0, dpToPx(context, 15));
                    rl.setLayoutParams(lp);
                    rl.requestLayout();
                }
                if (i > 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, dpToPx(context, 15), 0, dpToPx(context, 15));
                    rl.setLayoutParams(lp);
                    rl.requestLayout();
                }
                // For the last row this runs after the i > 0 branch and raises its bottom margin
                // to 30dp; a single row never gets here because the case above handles it.
                if (i == links.length - 1) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, dpToPx(context, 15), 0, dpToPx(context, 30));
                    rl.setLayoutParams(lp);
                    rl.requestLayout();
                }
            }

            llAds.addView(rl);
        }
        // Recycled only after the loop, since every row calls icons.getResourceId first.
        icons.recycle();
        this.addView(llAds);
    }

    /**
     * True for SCREENLAYOUT_SIZE_LARGE and XLARGE, because the masked size bits are compared with
     * >=; normal and small screens return false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * For example, density 3.0 turns 35dp into 105 px, and density 1.5 turns 45dp into round(67.5)
     * = 68 px.
     */
    public int dpToPx(Context c, int dp) {
        Resources rsc = c.getResources();
        float rawPx = (dp * rsc.getDisplayMetrics().density);
        int pxValue = Math.round(rawPx);
        return pxValue;
    }

    /**
     * Divides by density and rounds; with density 3.0, 100 px becomes round(33.33) = 33 dp.
     */
    public int pxToDp(Context c, int px) {
        Resources rsc = c.getResources();
        float rawDp = (px / rsc.getDisplayMetrics().density);
        int dpValue = Math.round(rawDp);
        return dpValue;
    }

}
