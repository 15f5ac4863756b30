/*
 * Lets the user pick a place to send, from places parsed out of a string-array resource and shown
 * in a half list, or from a full-screen search list that replaces it while a keyword is typed.
 * Both lists read and write selectedPlace: a tap in the half list only moves the selection, while
 * a tap on a search result sends that place at once. Sending returns latitude, longitude and a
 * name-plus-address text as the result and finishes. The activity forwards its lifecycle calls to
 * the MapView.
 */
package top.ejj.jwh.module.im.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * 发送位置：地图下方为地点列表，可按关键字搜索，选中后发送
 */
public class IMSearchLocationActivity extends BaseActivity {

    /**
     * Extra keys that doSend fills: two doubles and one string.
     */
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_POI = "Poi";

    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.lrv_half) LRecyclerView lrvHalf;
    @BindView(R.id.lrv_full) LRecyclerView lrvFull;
    @BindView(R.id.edt_input) CleanEditText edtSearch;
    @BindView(R.id.ll_root_lrv) LinearLayout llRootLrv;
    @BindView(R.id.btn_cancel_search) TextView btnCancel;

    /**
     * placeList is filled once in initData; searchList is the same object fullAdapter holds, so it
     * is cleared and refilled in place, never reassigned.
     */
    private List<Place> placeList = new ArrayList<>();
    private List<Place> searchList = new ArrayList<>();
    private PlaceAdapter halfAdapter, fullAdapter;
    /**
     * Starts as the first place, or null when the array is empty; the send button does nothing
     * while it is null.
     */
    private Place selectedPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_search_location);
        super.setTitleText(getString(R.string.im_title_location));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        // The MapView must get onCreate with the saved state before use; onResume, onPause and
        // onDestroy below pass on the rest.
        mapView.onCreate(savedInstanceState);

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        getRight1().setText(R.string.im_location_send);
        lrvHalf.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh and load-more are off because both lists hold fixed local data.
        lrvHalf.setPullRefreshEnabled(false);
        lrvHalf.setLoadMoreEnabled(false);
        lrvFull.setLayoutManager(new LinearLayoutManager(activity));
        lrvFull.setPullRefreshEnabled(false);
        lrvFull.setLoadMoreEnabled(false);
    }

    private void setListener() {
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSend(selectedPlace);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which doSearch takes
                // as a return to the half list.
                edtSearch.setText("");
                dismissKeyboard(edtSearch);
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a keyword of only spaces counts as empty: "  " becomes "" and
                // restores the half list.
                doSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        for (String item : getResources().getStringArray(R.array.im_location_places)) {
            // name|address|latitude|longitude
            String[] parts = item.split("\\|");
            // split takes a regex, hence the escaped bar. An entry with fewer than four parts
            // throws ArrayIndexOutOfBoundsException, and a non-numeric coordinate throws
            // NumberFormatException, both during onCreate.
            placeList.add(new Place(parts[0], parts[1], Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
        }
        selectedPlace = placeList.isEmpty() ? null : placeList.get(0);
        // The half list selects on tap and the full list sends on tap; each is wrapped in an
        // LRecyclerViewAdapter because LRecyclerView takes that type.
        halfAdapter = new PlaceAdapter(placeList, false);
        lrvHalf.setAdapter(new LRecyclerViewAdapter(halfAdapter));
        fullAdapter = new PlaceAdapter(searchList, true);
        lrvFull.setAdapter(new LRecyclerViewAdapter(fullAdapter));
        // Sets the starting visibility: list block shown, search list and cancel button hidden.
        doSearch("");
    }

    /**
     * 关键字为空时显示地图与全部地点，否则全屏显示名称或地址含关键字的地点
     */
    private void doSearch(String keyword) {
        // searchList is not cleared here; the old results stay in fullAdapter, only hidden.
        if (BaseUtils.isEmptyString(keyword)) {
            llRootLrv.setVisibility(View.VISIBLE);
            lrvFull.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            return;
        }
        searchList.clear();
        for (Place place : placeList) {
            // A case-sensitive substring test on name or address: "Park" matches an address "Park
            // Rd", but "park" does not.
            if (place.name.contains(keyword) || place.address.contains(keyword)) {
                searchList.add(place);
            }
        }
        fullAdapter.notifyDataSetChanged();
        llRootLrv.setVisibility(View.GONE);
        lrvFull.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    private void doSend(Place place) {
        if (place == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_LATITUDE, place.latitude);
        intent.putExtra(KEY_LONGITUDE, place.longitude);
        // The POI text is the name, one space, then the address.
        intent.putExtra(KEY_POI, place.name + " " + place.address);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static class Place {
        String name;
        String address;
        double latitude;
        double longitude;

        Place(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * 地点列表：半屏列表点选地点，搜索结果点选即发送
     */
    private class PlaceAdapter extends BaseRecyclerAdapter<PlaceAdapter.Holder> {
        private List<Place> list;
        /**
         * True for the search list, where a tap sends; false for the half list, where a tap
         * selects.
         */
        private boolean isSendOnClick;

        PlaceAdapter(List<Place> list, boolean isSendOnClick) {
            super(IMSearchLocationActivity.this);
            this.list = list;
            this.isSendOnClick = isSendOnClick;
        }

        @Override
        public int getItemCount() {
            // No null or bounds check: both lists are created with their fields and never set to
            // null.
            return list.size();
        }

        @Override
        public Place getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getViewResourceId(int viewType) {
            return R.layout.item_im_location;
        }

        @Override
        public Holder getViewHolder(View view, int viewType) {
            return new Holder(view);
        }

        @Override
        public void setView(Holder holder, int position) {
            final Place place = getItem(position);
            holder.tv_name.setText(place.name);
            holder.tv_address.setText(place.address);
            // The mark shows only in the half list and compares by reference; INVISIBLE keeps each
            // row's layout the same whether marked or not.
            holder.tv_selected.setVisibility(!isSendOnClick && place == selectedPlace ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSendOnClick) {
                        doSend(place);
                    } else {
                        // A full refresh is needed so the old row hides its mark and the new one
                        // shows it.
                        selectedPlace = place;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        class Holder extends BaseRecyclerAdapter.ViewHolder {
            TextView tv_name, tv_address, tv_selected;

            Holder(View itemView) {
                super(itemView);
                // Plain findViewById here, so these ids must exist in item_im_location or the
                // fields stay null.
                tv_name = (TextView) itemView.findViewById(R.id.tv_location_name);
                tv_address = (TextView) itemView.findViewById(R.id.tv_location_address);
                tv_selected = (TextView) itemView.findViewById(R.id.tv_location_selected);
            }
        }
    }
}
