/*
 * Feeds a list widget with search result rows, each showing a title, an address and an optional
 * distance. The address layout follows a boolean resource: the Chinese layout puts the province
 * first and the street last, while the English layout puts the street first. Each row is tagged
 * with its position as a string, and a tap forwards that position to the item click listener given
 * at construction. The latitude and longitude passed to the constructor are kept as public fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchpoi.SearchPOIResponse.POIAddressCol;

import app.common.AppUtils;
import app.core.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class SearchResultAdapter extends BaseAdapter {

    private final Logger log = new Logger(SearchResultAdapter.class);

    public final Context context;
    public ArrayList<POIAddressCol> results;
    public AdapterView.OnItemClickListener itemClickListener;
    public Double longitude,latitude;
    /**
     * Read once from the configuration in the constructor and passed to the province formatting
     * helpers.
     */
    public Locale locale;

    public SearchResultAdapter(final Context context, final int view, final ArrayList<POIAddressCol> results, final Double latitude, final Double longitude, final AdapterView.OnItemClickListener itemClickListener) {
        super();
        this.context = context;
        locale = context.getResources().getConfiguration().locale;
        this.results = results;
        this.itemClickListener = itemClickListener;
        this.latitude=latitude;
        this.longitude=longitude;
    }

    public ArrayList<POIAddressCol> getResults() {
        return results;
    }

    @Override
    public int getCount() {
        return this.results.size();
    }

    @Override
    public Object getItem(final int positionIndex) {
        return results.get(positionIndex);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int positionIndex, View convertView, final ViewGroup parent) {

        final POIAddressCol area = results.get(positionIndex);

        // use the convertView provided to reuse the View controls
        if (convertView == null) {
            // convert the xml item view into actual objects
            final LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.search_add_list, parent, false);
        }

        if (area!=null) {
            // maps the separate data elements to their UI element
            final TextView titleView = (TextView) convertView.findViewById(R.id.business_name);
            final TextView addressView = (TextView) convertView.findViewById(R.id.business_address);
            titleView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
            titleView.setText(area.getTitle());
            
            /* Chinese Version?  */
            final boolean chinese = context.getResources().getBoolean(R.bool.isChineseLanguage);
            addressView.setText(chinese ? formatChineseAddress(area) : formatEnglishAddress(area));

            final TextView distanceView = (TextView) convertView.findViewById(R.id.business_dist);
            StringBuilder result = new StringBuilder();
            // A distance is shown only when it is non-blank, and then as given with the km_str
            // suffix. Otherwise the view is set to empty text, so a recycled row does not keep an
            // earlier distance.
            if(area.getDistance() !=null && area.getDistance().trim().length()>0){
            	result.append( area.getDistance());
                result.append(context.getResources().getText(R.string.km_str));
            }else{
            	result.append("");
            }
        
            distanceView.setText(result);
        }

        // The tag is reset on every bind because recycled rows move between positions. The handler
        // parses it back, so the listener receives the current position, a null parent and an id
        // of 0.
        convertView.setTag(Integer.toString(positionIndex));
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View v) {
                // process the click
                final int position = Integer.parseInt(v.getTag().toString());
                itemClickListener.onItemClick(null, v, position, 0);
            }
        });

        convertView.findViewById(R.id.Search_add_Rl_root);
        // The body font is applied to the whole row view.
        AppUtils.applyBodyFontToGroup(context, (ViewGroup) convertView);

        return convertView;
    }

    /**
     * Joins street, city, province, district and postal code in that order. Each helper's returned
     * flag is passed to the next, so it knows whether earlier text exists; the final result is
     * dropped.
     */
    public final String formatEnglishAddress(final POIAddressCol address) {
        final StringBuilder sb = new StringBuilder();
        boolean appended = false;

        // street, city, state, district zip
        appended = AppUtils.appendPartWithSeparator(sb, address.getAddress(), appended);
        appended = AppUtils.appendPartWithSeparator(sb, address.getCity(), appended);
        appended = AppUtils.appendAddressPartIfNew(context, locale, sb, address.getStateProvince(), appended);
        appended = AppUtils.appendPartWithSeparator(sb, address.getDistrictName(), appended);
        AppUtils.appendPartWithSeparator(sb, address.getPostalCode(), appended);

        return sb.toString();
    }

    /**
     * Orders the parts from largest to smallest: province, city, district, then street, with one
     * space before the postal code. No flag is passed between the parts.
     */
    public final String formatChineseAddress(final POIAddressCol address) {
        final StringBuilder sb = new StringBuilder();

        final String state = address.getStateProvince();
        AppUtils.appendAddressPart(context, locale, sb, state);
        AppUtils.appendPart(sb, address.getCity());
        AppUtils.appendPart(sb, address.getDistrictName());
        AppUtils.appendPart(sb, address.getAddress());
        sb.append(" ");
        AppUtils.appendPart(sb, address.getPostalCode());

        return sb.toString();
    }



}
