/*
 * Adapter that shows cross-promotion apps as image rows and reuses inflated rows through a
 * ViewHolder kept in the view tag. Each row loads the app's URL into the thumbnail with Picasso
 * and shows a check mark when CrossPromoUtils reports the app as rewarded. The badge appears only
 * after the image loads.
 */
package com.tellato.android.sb.cross_promo;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.tellato.android.cm_libs.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CrossPromoSBAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CrossPromoApp> content;
    private static final int Item_Resource = R.layout.crosspromo_sb_item;
    private Activity context;

    public CrossPromoSBAdapter(Activity context, List<CrossPromoApp> content) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.content = content;
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public long getItemId(int arg0) {
        // Returns 0 for every position, so item ids don't distinguish rows.
        return 0;
    }

    @Override
    public CrossPromoApp getItem(int position) {
        return content.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; a recycled view reuses
        // the holder saved in its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(Item_Resource, null);
            holder = new ViewHolder();
            holder.thumbNail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            holder.checked = (ImageView) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item's URL is used as the image address for the thumbnail.
        String link = content.get(position).getUrl();
        holder.thumbNail.setVisibility(View.VISIBLE);

        if (CrossPromoUtils.isAppRewarded(context, getItem(position).getPackageName())) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        // The badge is hidden first, so a recycled row doesn't keep its previous item's badge
        // before the new image succeeds.
        holder.badge.setVisibility(View.GONE);
        // fit() sizes the image to the thumbnail's measured bounds, so Picasso waits for layout
        // before decoding.
        RequestCreator request = Picasso.get().load(link);
        request.fit();
        request.into(holder.thumbNail, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("Picasso", "onSuccess");
                        finalHolder.badge.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("Picasso", "onError");
                        Toast.makeText(context, "Error. Check internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
        return convertView;
    }

    static class ViewHolder {
        ImageView thumbNail;
        ImageView badge;
        ImageView checked;
    }

}
