/*
 * Preference that renders one cross-promotion ad as a custom row. When built with a LinkedAd,
 * onCreateView inflates item_ad or a layout set through setAdLayout and fills the icon and title
 * from the ad. It also wires a click that notifies the click listener, opens the ad link and
 * creates a ClickAdsRx. The view listener is told each time the row view is created. The XML
 * constructors read url, label and icon attributes, but the row itself is drawn only from
 * linkedAd.
 */
package com.tellato.android.crosspromo.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.android.ads.CCLog;
import com.tellato.android.cm_libs.R;
import com.tellato.android.crosspromo.ClickAdsRx;
import com.tellato.android.crosspromo.CrossPromoConst;
import com.tellato.android.crosspromo.OnCrossClickListener;
import com.tellato.android.crosspromo.OnCrossViewListener;
import com.jalbeza.crosspromo.dto.LinkedAd;
import com.squareup.picasso.Picasso;

public class CrossLinkPreference extends Preference implements CrossPromoConst {
    /**
     * Used as the XML attribute namespace for url, label and icon.
     */
    private static final String JALBEZA = "http://jalbeza.com";
    private String url = "";
    private String label = "";
    private int iconId;
    private View layout;
    OnCrossClickListener onCrossClickListener;
    OnCrossViewListener onCrossViewListener;
    /**
     * Null means the default item_ad layout is used.
     */
    Integer adLayout = null;
    Context context;
    /**
     * Set only by the LinkedAd constructor; the XML constructors leave it null, so their rows show
     * the inflated layout with no content or click handling.
     */
    private LinkedAd linkedAd;

    /**
     * This constructor skips initPreference, so url, label and iconId keep their defaults.
     */
    public CrossLinkPreference(Context context, LinkedAd ad) {
        super(context);
        linkedAd = ad;
        this.context = context;
    }

    public CrossLinkPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPreference(context, attrs);
    }

    public CrossLinkPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference(context, attrs);
    }

    /**
     * Falls back to defaultValue only when the attribute is absent.
     */
    private String getAttributeStringValue(AttributeSet attrs, String namespace,
                                           String name, String defaultValue) {
        String value = attrs.getAttributeValue(namespace, name);

        if (value == null) value = defaultValue;

        return value;
    }

    private void initPreference(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) setValuesFromXml(attrs);
    }

    /**
     * All three attributes are read from the JALBEZA namespace, not the android one. A
     * missing icon yields 0.
     */
    private void setValuesFromXml(AttributeSet attrs) {
        url = getAttributeStringValue(attrs, JALBEZA, "url", "");
        label = getAttributeStringValue(attrs, JALBEZA, "label", "");
        iconId = attrs.getAttributeResourceValue(JALBEZA, "icon", 0);
    }

    public Integer getAdLayout() {
        return adLayout;
    }

    public int getIconId() {
        return iconId;
    }

    public String getLabel() {
        return label;
    }

    public OnCrossClickListener getOnCrossClickListener() {
        return onCrossClickListener;
    }

    public OnCrossViewListener getOnCrossViewListener() {
        return onCrossViewListener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    /**
     * The view returned by super is discarded and the inflated layout is used instead. If any step
     * throws, the error is logged and the layout field is returned in whatever state it reached,
     * which is null if inflation never succeeded.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        try {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int resource = R.layout.item_ad;
            if(adLayout != null) resource = adLayout;
            layout = li.inflate(resource, parent, false);
            CCLog.i("Cross promo click: " + linkedAd);
            if (linkedAd != null){
                ImageView imgIcon = (ImageView) layout.findViewById(R.id.imageAdIcon);
                imgIcon.setVisibility(View.VISIBLE);
                // A local drawable resource id takes priority; otherwise the image URL is stored
                // as the view tag and loaded by Picasso.
                if(linkedAd.getResource() != null) {
                    imgIcon.setImageResource(linkedAd.getResource());
                } else {
                    imgIcon.setTag(linkedAd.getImgResource());
                    Picasso.get()
                            .load(linkedAd.getImgResource())
                            .into(imgIcon);
                }
                ((TextView) layout.findViewById(R.id.textViewAdTitle)).setText(linkedAd.getTitle()+"");

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ads with a null or empty link ignore taps entirely, including the
                        // listener callback.
                        if (linkedAd.getLink() != null && linkedAd.getLink().length() > 0) {
                            if(onCrossClickListener != null) {
                                onCrossClickListener.onItemClick(linkedAd);
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedAd.getLink()));
                            getContext().startActivity(intent);
                            // Created after the activity is started, using the context field
                            // rather than getContext().
                            new ClickAdsRx(context, linkedAd);
                        }
                    }
                });
                // Fires once per onCreateView call, not once per ad.
                if(onCrossViewListener != null) onCrossViewListener.onItemView(linkedAd);
            }
        } catch (Exception e) {
            CCLog.e("Error creating link preference", e);
        }
        return layout;
    }

    /**
     * The default value from XML is read as a string.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    public void setAdLayout(Integer adLayout) {
        this.adLayout = adLayout;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnCrossClickListener(OnCrossClickListener onCrossClickListener) {
        this.onCrossClickListener = onCrossClickListener;
    }

    public void setOnCrossViewListener(OnCrossViewListener onCrossViewListener) {
        this.onCrossViewListener = onCrossViewListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
