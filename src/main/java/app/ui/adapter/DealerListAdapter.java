/*
 * Feeds a list widget with dealer rows built from a search response, each showing the dealer name,
 * a formatted address and a distance. The constructor reads the device locale once, and getView
 * picks the Chinese or English address layout from a boolean resource. Each row stores its
 * position as a string tag and forwards taps to the item click listener given at construction, so
 * the owner of the list handles selection.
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
import com.library.verizon.feature.searchdealer.SearchDealerResponse.DealerLocation;

import app.common.AppUtils;
import app.core.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class DealerListAdapter extends BaseAdapter {

    private final Logger log = new Logger(DealerListAdapter.class);

    public final Context context;
    public ArrayList<DealerLocation> dealers;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Read once from the configuration in the constructor and passed to the state formatting
     * helpers.
     */
    public Locale locale;

    public DealerListAdapter(final Context context, final int view, final ArrayList<DealerLocation> dealers, final AdapterView.OnItemClickListener itemClickListener) {
        super();
        this.context = context;
        locale = context.getResources().getConfiguration().locale;
        this.dealers = dealers;
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<DealerLocation> getDealers() {
        return dealers;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is read directly.
        return this.dealers.size();
    }

    @Override
    public Object getItem(final int positionIndex) {
        return dealers.get(positionIndex);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int positionIndex, View convertView, final ViewGroup parent) {

        final DealerLocation dealer = dealers.get(positionIndex);

        // use the convertView provided to reuse the View controls
        if (convertView == null) {
            // convert the xml item view into actual objects
            final LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.dealerlist, parent, false);
        }

        if (dealer!=null) {
            // maps the separate data elements to their UI element
            final TextView titleView = (TextView) convertView.findViewById(R.id.dealer_name);
            final TextView addressView = (TextView) convertView.findViewById(R.id.dealer_address1);
            titleView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
            titleView.setText(dealer.getInternalDivision());
            /* Chinese Version?  */
            final boolean chinese = context.getResources().getBoolean(R.bool.isChineseLanguage);
            addressView.setText(chinese ? formatChineseAddress(dealer) : formatEnglishAddress(dealer));
            final String dist=AppUtils .milesToKilometers(dealer.getDistance());
            final TextView distanceView = (TextView) convertView.findViewById(R.id.dealer_distance);
            distanceView.setText(dist +context.getResources().getText(R.string.km_str));
        }

        // The tag is reset on every bind because recycled views move between positions. The click
        // handler reads it back, so it reports the row's current position rather than the one the
        // view was first inflated for.
        convertView.setTag(Integer.toString(positionIndex));
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View v) {
                // process the click
                final int position = Integer.parseInt(v.getTag().toString());
                // The listener gets a null parent and an id of 0, so it can rely only on the
                // position and the view.
                itemClickListener.onItemClick(null, v, position, 0);
            }
        });

        // apply the body font to the row's root layout
        final ViewGroup mRelativeLayout = (ViewGroup) convertView.findViewById(R.id.DealerList_Ll_root);
        AppUtils.applyBodyFontToGroup(context, mRelativeLayout);

        return convertView;
    }
    /**
     * Joins street, city, state and zip in that order. The flag returned by each append is passed
     * to the next, so each helper knows whether earlier text exists; the last call's result is not
     * needed.
     */
    public final String formatEnglishAddress(final DealerLocation dealer) {
        final StringBuilder sb = new StringBuilder();
        boolean appended = false;

        // street, city, state zip
        appended = AppUtils.appendPartWithSeparator(sb, dealer.getAddress1(), appended);
        appended = AppUtils.appendPartWithSeparator(sb, dealer.getCity(), appended);
        appended = AppUtils.appendAddressPartIfNew(context, locale, sb, dealer.getState(), appended);
        AppUtils.appendPartWithSeparator(sb, dealer.getZipcode(), appended);

        return sb.toString();
    }

    /**
     * Orders the parts from largest to smallest: state, then city, then street, followed by a
     * single space and the zip. No flag is passed between the parts.
     */
    public final String formatChineseAddress(final DealerLocation dealer) {
        final StringBuilder sb = new StringBuilder();

        final String state = dealer.getState();
        AppUtils.appendAddressPart(context, locale, sb, state);
        AppUtils.appendPart(sb, dealer.getCity());
        AppUtils.appendPart(sb, dealer.getAddress1());
        sb.append(" ");
        AppUtils.appendPart(sb, dealer.getZipcode());

        return sb.toString();
    }



}
