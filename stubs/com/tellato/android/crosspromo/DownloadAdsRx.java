/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo), written from
 * the app's calls. It fetches a location's ads from the cross-promo server (the address is the
 * string crosspromo_server_url; stubs/: CrossPromoServer stands in for the server) in the
 * background and stores them; loadLocalAds() returns the stored ones at once.
 */
package com.tellato.android.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.crosspromo.dto.LinkedAd;
import com.squareup.picasso.Picasso;
import com.tellato.android.ads.CCLog;
import com.tellato.android.cm_libs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdsRx {
    private static final String PREFS = "crosspromo-ads";

    private final Context context;
    private final AdLocations location;
    private ListView listView;

    public DownloadAdsRx(Context context, AdLocations location) {
        this.context = context;
        this.location = location;
        download();
    }

    /** Shows the stored ads in listView at once, and again once the fetch has stored new ones. */
    public DownloadAdsRx(ListView listView, Activity activity, AdLocations location) {
        this.context = activity;
        this.location = location;
        this.listView = listView;
        show();
        download();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ads = call(context, "/ads/" + location.name(), null);
                    new JSONArray(ads);
                    prefs().edit().putString(location.name(), ads).commit();
                    if (listView != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                show();
                            }
                        });
                    }
                } catch (Exception e) {
                    CCLog.e("Cross promo ads not fetched for " + location, e);
                }
            }
        }).start();
    }

    public List<LinkedAd> loadLocalAds() {
        List<LinkedAd> ads = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs().getString(location.name(), "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject ad = stored.getJSONObject(i);
                ads.add(new LinkedAd(ad.getString("title"), ad.getString("link"),
                        ad.has("imgResource") ? ad.getString("imgResource") : null, null));
            }
        } catch (JSONException e) {
            CCLog.e("Stored cross promo ads unreadable", e);
        }
        return ads;
    }

    private void show() {
        final List<LinkedAd> ads = loadLocalAds();
        listView.setAdapter(new ArrayAdapter<LinkedAd>(context, R.layout.item_ad, ads) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) row = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
                ImageView icon = (ImageView) row.findViewById(R.id.imageAdIcon);
                icon.setVisibility(View.VISIBLE);
                Picasso.get().load(ads.get(position).getImgResource()).into(icon);
                ((TextView) row.findViewById(R.id.textViewAdTitle)).setText(ads.get(position).getTitle());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getLink())));
                new ClickAdsRx(context, ads.get(position));
            }
        });
    }

    /** One request to the cross-promo server: a GET, or a POST of body. Returns the answer. */
    static String call(Context context, String path, String body) throws Exception {
        URL url = new URL(context.getString(R.string.crosspromo_server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
