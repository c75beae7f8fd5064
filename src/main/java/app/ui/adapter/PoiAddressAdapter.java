/*
 * Feeds a list widget with point-of-interest address rows, each a single line joining province,
 * city, district and street. getView inflates a row only when no recycled view is given. It also
 * tags each row with its position as a string, so the tap handler can pass that position to the
 * item click listener, with a null parent and an id of 0.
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

public class PoiAddressAdapter extends BaseAdapter {

    private final Logger log = new Logger(PoiAddressAdapter.class);

    public final Context context;
    public ArrayList<POIAddressCol> addresses;
    public AdapterView.OnItemClickListener itemClickListener;

    public PoiAddressAdapter(final Context context, final int view, final ArrayList<POIAddressCol> addresses, final AdapterView.OnItemClickListener itemClickListener) {
        super();
        this.context = context;
        this.addresses = addresses;
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<POIAddressCol> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is read directly.
        return this.addresses.size();
    }

    @Override
    public Object getItem(final int positionIndex) {
        return addresses.get(positionIndex);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int positionIndex, View convertView, final ViewGroup parent) {

        final POIAddressCol address = addresses.get(positionIndex);

        // use the convertView provided to reuse the View controls
        if (convertView == null) {
            // convert the xml item view into actual objects
            final LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.address_list, parent, false);
        }

        if (address!=null) {
            // maps the separate data elements to their UI element
            final TextView addressView = (TextView) convertView.findViewById(R.id.address);
            addressView.setVisibility(View.VISIBLE);

            final StringBuilder sb = new StringBuilder();
            // Each part is appended only when present, with the space string placed before every
            // part after the province. If the province is null, the text starts with that
            // separator.
            if (address.getStateProvince()!=null) {
                sb.append(address.getStateProvince());
            }
            // A city equal to the province is skipped so it is not repeated. For example, province
            // Beijing, city Beijing and district Chaoyang give "Beijing Chaoyang", followed by the
            // street.
            if (address.getCity()!=null && !address.getCity().equals(address.getStateProvince())) {
                sb.append(context.getString(R.string.space));
                sb.append(address.getCity());
            }
            if (address.getDistrictName()!=null) {
                sb.append(context.getString(R.string.space));
                sb.append(address.getDistrictName());
            }
            if (address.getAddress()!=null) {
                sb.append(context.getString(R.string.space));
                sb.append(address.getAddress());
            }
            addressView.setText(sb);
        }

        // The tag is reset on every bind because recycled views change position; the handler
        // parses it back to report the current position.
        convertView.setTag(Integer.toString(positionIndex));
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // process the click
                final int position = Integer.parseInt(v.getTag().toString());
                itemClickListener.onItemClick(null, v, position, 0);
            }
        });

       // apply the body font to the row's root layout
       final ViewGroup mRelativeLayout = (ViewGroup) convertView.findViewById(R.id.AddList_Ll_root);
       // The font is applied to the root layout found in the row, each time the row is bound.
       AppUtils.applyBodyFontToGroup(context, mRelativeLayout);

        return convertView;
    }

}
