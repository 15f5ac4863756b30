/*
 * Shows the detail of one idle item (a Dynamic) with its reply list, acting as the view half of a
 * presenter pair. The caller serializes the Dynamic to JSON inside an intent bundle. onCreate
 * binds views, wires listeners, then builds an IdleDetailPresenter from that bundle and asks it to
 * refresh. The presenter pushes data back through the IIdleDetailView callbacks, which fill a
 * header view (user, price, body images, tags, parking and house fields) that sits above the
 * replies in an LRecyclerView. User actions are forwarded to the presenter or its action listener,
 * and on back an edited Dynamic is handed back as the activity result.
 */
package top.ejj.jwh.module.dynamic.idle.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.NumberUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.adapter.TagListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.idle.detail.presenter.IIdleDetailPresenter;
import top.ejj.jwh.module.dynamic.idle.detail.presenter.IdleDetailPresenter;
import top.ejj.jwh.module.dynamic.idle.utils.IdleHelper;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicIdleHouse;
import top.ejj.jwh.module.dynamic.model.DynamicIdleParking;
import top.ejj.jwh.module.dynamic.model.DynamicTag;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 闲置详情页面
 *
 */
public class IdleDetailActivity extends BaseActivity implements IIdleDetailView {
    /**
     * ButterKnife binds only these views, which live in the activity's own layout: the bottom
     * action bar, the reply input row and the reply list.
     */
    @BindView(R.id.layout_action_root) View layout_action_root;
    @BindView(R.id.layout_message) View layout_message;
    @BindView(R.id.layout_collect) View layout_collect;
    @BindView(R.id.layout_chat) View layout_chat;
    @BindView(R.id.layout_phone) View layout_phone;
    @BindView(R.id.edt_input) EditText edt_input;
    @BindView(R.id.layout_send) View layout_send;
    @BindView(R.id.rv_rating) LRecyclerView rv_rating;
    @BindView(R.id.img_collect) ImageView img_collect;
    @BindView(R.id.tv_collect) TextView tv_collect;
    /**
     * Right-hand title bar button, labelled as share in initView and wired to the presenter's
     * share action.
     */
    private TextView right_1;
    private IIdleDetailPresenter idleDetailPresenter;

    /**
     * Inflated on its own in initView and attached as a header of the reply adapter, so its
     * children are found by hand with findViewById rather than bound by ButterKnife.
     */
    private View layout_header;
    private TextView tv_title, tv_name, tv_time, tv_rank, tv_price, tv_rent_mode_house,
            tv_type_parking, tv_rent_mode_parking, tv_price_original, tv_body, tv_house_price, tv_house_address,
            tv_house_area_size, tv_house_mode, tv_house_towards, tv_house_num_people, tv_house_rent_type,
            tv_house_type, tv_house_decorate_degree, tv_parking_address, tv_parking_price, tv_parking_time,
            tv_parking_rent_mode, tv_parking_type;
    private RecyclerView rv_tag;
    private ImageView img_avatar, img_v, img_bg;
    private View layout_action;
    private LinearLayout layout_img;
    private View layout_null_data;
    private ViewGroup layout_parking, layout_house;

    /**
     * Opens the page with no reply id and without opening the reply input.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic) {
        startActivity(activity, dynamic, null, false);
    }

    /**
     * The Dynamic travels as a JSON string under its simple class name, the reply id under
     * "ReplyId" and the flag under "isRating", all inside a bundle stored as the "Bundle" extra.
     * It starts with request code 11. A result comes back only from onBackPressed, when the
     * presenter reports an edit. replyId may be null. isRating true makes initData open the reply
     * input at once.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic, String replyId,
                                     boolean isRating) {
        Intent intent = new Intent(activity, IdleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Dynamic.class.getSimpleName(), JSON.toJSONString(dynamic));
        bundle.putString(Reply.class.getSimpleName() + "Id", replyId);
        bundle.putBoolean("isRating", isRating);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_idle_detail);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding has to come before initView, because initView configures rv_rating, and before
        // setListener, which attaches listeners to the bound action views.
        ButterKnife.bind(activity);

        // The order matters. initView creates the header views that setListener uses. initData
        // creates the presenter last, which works because the listeners only touch the presenter
        // when they fire.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // A full-screen video takes the back press first. If the player left full screen, the
        // activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) {
            return;
        }

        // The presenter is null when initData found no bundle, so the check keeps back navigation
        // working in that case.
        if (idleDetailPresenter != null && idleDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key and the JSON form match what startActivity writes, so the caller can parse
            // the returned Dynamic the same way it sent it.
            bundle.putString(Dynamic.class.getSimpleName(), JSON.toJSONString(
                    idleDetailPresenter.getDynamic()));
            intent.putExtra("Bundle", bundle);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles the results of the pages it opens, such as share or file views.
        idleDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.share);

        // Inflated without a parent, so it can later be attached to the adapter as a header view
        // without already belonging to another parent.
        layout_header = View.inflate(activity, R.layout.header_idle_detail, null);
        tv_title = (TextView) layout_header.findViewById(R.id.tv_title);
        img_avatar = (ImageView) layout_header.findViewById(R.id.img_avatar);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);
        img_v = (ImageView) layout_header.findViewById(R.id.img_v);
        tv_time = (TextView) layout_header.findViewById(R.id.tv_time);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        layout_action = layout_header.findViewById(R.id.layout_action);
        tv_price = (TextView) layout_header.findViewById(R.id.tv_price);
        tv_rent_mode_house = (TextView) layout_header.findViewById(R.id.tv_rent_mode_house);
        tv_type_parking = (TextView) layout_header.findViewById(R.id.tv_type_parking);
        tv_rent_mode_parking = (TextView) layout_header.findViewById(R.id.tv_rent_mode_parking);
        tv_price_original = (TextView) layout_header.findViewById(R.id.tv_price_original);
        tv_body = (TextView) layout_header.findViewById(R.id.tv_body);
        layout_img = (LinearLayout) layout_header.findViewById(R.id.layout_img);
        rv_tag = (RecyclerView) layout_header.findViewById(R.id.rv_tag);
        setTagRecyclerView(rv_tag);
        img_bg = (ImageView) layout_header.findViewById(R.id.img_bg);
        // The header background is a fixed local image, loaded once here rather than per refresh.
        ImageLoader.with(activity).load(R.mipmap.bg_dynamic_detail).into(img_bg);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);
        // Parking and house fields are looked up inside their own sub-layouts. refreshParking and
        // refreshHouse scan the direct children of these layouts to decide whether to show them.
        layout_parking = (ViewGroup) layout_header.findViewById(R.id.layout_parking);
        tv_parking_type = (TextView) layout_parking.findViewById(R.id.tv_parking_type);
        tv_parking_address = (TextView) layout_parking.findViewById(R.id.tv_parking_address);
        tv_parking_time = (TextView) layout_parking.findViewById(R.id.tv_parking_time);
        tv_parking_price = (TextView) layout_parking.findViewById(R.id.tv_parking_price);
        tv_parking_rent_mode = (TextView) layout_parking.findViewById(R.id.tv_parking_rent_mode);
        layout_house = (ViewGroup) layout_header.findViewById(R.id.layout_house);
        tv_house_address = (TextView) layout_house.findViewById(R.id.tv_house_address);
        tv_house_price = (TextView) layout_house.findViewById(R.id.tv_house_price);
        tv_house_area_size = (TextView) layout_house.findViewById(R.id.tv_house_area_size);
        tv_house_mode = (TextView) layout_house.findViewById(R.id.tv_house_mode);
        tv_house_towards = (TextView) layout_house.findViewById(R.id.tv_house_towards);
        tv_house_num_people = (TextView) layout_house.findViewById(R.id.tv_house_num_people);
        tv_house_rent_type = (TextView) layout_house.findViewById(R.id.tv_house_rent_type);
        tv_house_type = (TextView) layout_house.findViewById(R.id.tv_house_type);
        tv_house_decorate_degree = (TextView) layout_house.findViewById(R.id.tv_house_decorate_degree);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_rating.setLayoutManager(layoutManager);

        // The shared helper applies the common refresh and load-more styling. Its loadComplete,
        // refreshLoadMoreState and loadFailure calls below operate on this same list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);
    }

    private void setListener() {
        // Each listener reads idleDetailPresenter only when it fires, not at registration, so it
        // may be assigned afterwards in initData.
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.doShare();
            }
        });

        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                idleDetailPresenter.downRefreshData();
            }
        });
        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                idleDetailPresenter.loadMoreData();

            }
        });
        // Lets the image loader react to the scrolling of the reply list.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onUserClick(
                        idleDetailPresenter.getDynamic(), idleDetailPresenter.getDynamic().getUser(),
                        false);
            }
        });

        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onActionClick(
                        idleDetailPresenter.getDynamic());
            }
        });
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onPhoneClick(
                        idleDetailPresenter.getDynamic());
            }
        });
        layout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onUserContactClick(
                        idleDetailPresenter.getDynamic().getUser());
            }
        });
        layout_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onCollectClick(
                        idleDetailPresenter.getDynamic());
            }
        });
        layout_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message button in the bottom bar goes to the presenter's rating action
                // rather than straight to the input.
                idleDetailPresenter.getOnDynamicActionListener().onActionRatingClick(
                        idleDetailPresenter.getDynamic());
            }
        });

        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > Integer.MAX_VALUE) {
                    ToastHelper.getInstance().showShort(R.string.tips_input_limit);
                    edt_input.setText(s.subSequence(0, Integer.MAX_VALUE));
                    edt_input.setSelection(edt_input.length());
                }

                // Send is enabled only when the trimmed text is non-empty. For example, "  "
                // leaves it disabled, while " hi " enables it.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is passed on. The trim above only decides whether sending is
                // allowed.
                idleDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        // Without the bundle the method returns before creating the presenter, leaving the header
        // empty.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        idleDetailPresenter = new IdleDetailPresenter(this);
        // The adapter is created before the Dynamic and reply id are handed over and before
        // autoRefreshData is called.
        idleDetailPresenter.initAdapter();
        // Parses the same JSON string that startActivity stored under the Dynamic simple class
        // name.
        idleDetailPresenter.setDynamic(JSON.parseObject(
                bundle.getString(Dynamic.class.getSimpleName()), Dynamic.class));
        idleDetailPresenter.setReplyId(bundle.getString(Reply.class.getSimpleName() + "Id"));
        idleDetailPresenter.autoRefreshData();

        // When the page was opened for rating, the input opens with the generic message hint,
        // since the null reply means no one is being replied to.
        if (bundle.getBoolean("isRating")) {
            refreshReplyInput(null);
        }
    }

    private void setTagRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(
                true);// 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        // Tags are laid out five per row. The divider below is transparent, so it only adds
        // horizontal and vertical spacing scaled by SizeUtils.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(
                activity.getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(
                activity.getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setTagAdapter(TagListRecyclerAdapter adapter) {
        rv_tag.setAdapter(adapter);
    }

    @Override
    public void setAdapter(final LRecyclerViewAdapter adapter) {
        rv_rating.setAdapter(adapter);
        // The header is added to the adapter here, so the detail section scrolls together with the
        // replies as their first row.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // Ends the refresh or load-more animation on rv_rating through the shared helper.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // hasMore decides through the helper whether load-more stays available on the list.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo,
                            NetRequestFailCallBack failCallBack) {
        // lastId and the fail callback go to the helper with the response, so it can present the
        // failure on rv_rating.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_rating, responseInfo,
                failCallBack);
    }

    @Override
    public void refreshTitle(int resId) {
        super.setTitleText(getString(resId));
    }

    @Override
    public void refreshUser(User user) {
        // A null user leaves the avatar, name, rank and time as they were.
        if (user == null) {
            return;
        }

        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);
        tv_time.setText(user.getPublishedTime());
    }

    @Override
    public void refreshBody(final Dynamic dynamic) {
        // The file list drives the image column. Each entry's width and height set the aspect
        // ratio of its ImageView.
        final List<MFile> fileList = dynamic.getFiles();

        IdleHelper.getInstance().setTitle(activity, tv_title, dynamic);
        IdleHelper.getInstance().setPrice(activity, tv_price, tv_price_original, dynamic);
        IdleHelper.getInstance().setTag(activity, tv_rent_mode_house, tv_type_parking,
                tv_rent_mode_parking, dynamic);
        IdleHelper.getInstance().setBody(activity, tv_body, dynamic);

        // With no files the image column is hidden and no views are built. Any old children stay
        // inside it but remain hidden.
        if (BaseUtils.isEmptyList(fileList)) {
            layout_img.setVisibility(View.GONE);
            return;
        }

        layout_img.setVisibility(View.VISIBLE);
        // Images span the screen width less two horizontal_space margins, one on each side.
        int width = SizeUtils.getScreenWidth() - getResDimension(
                R.dimen.horizontal_space) * 2;
        // Cleared first, so repeated refreshes replace the images instead of appending to them.
        layout_img.removeAllViews();
        for (final MFile temp : fileList) {
            ImageView img_content = new ImageView(activity);
            // The height keeps the file's aspect ratio, using integer math with the multiply done
            // first. With width 1000 and a file of 800 by 600, the height is 600 * 1000 / 800 =
            // 750.
            img_content.setLayoutParams(new LinearLayout.LayoutParams(width,
                    temp.getHeight() * width / temp.getWidth()));
            img_content.setScaleType(ImageView.ScaleType.FIT_XY);
            // A tap passes the Dynamic, the whole file list and the tapped file, so the listener
            // knows which image in the list was chosen.
            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idleDetailPresenter.getOnDynamicActionListener().onFileClick(
                            dynamic, fileList, temp);
                }
            });

            ImageLoaderHelper.getInstance().load(activity, img_content, temp.getUrl());
            layout_img.addView(img_content);

            // n images need 2n - 1 children with spacers between them. For 3 files the loop stops
            // after the fifth child (image, space, image, space, image), so no spacer trails the
            // last image.
            if (layout_img.getChildCount() >= BaseUtils.getListSize(fileList) * 2 - 1) {
                break;
            }

            Space space = new Space(activity);
            space.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResDimension(R.dimen.vertical_space_small)));
            layout_img.addView(space);
        }
    }

    @Override
    public void refreshTag(List<DynamicTag> tagList) {
        // Only visibility is handled here. The tag items themselves come from the adapter given to
        // setTagAdapter.
        rv_tag.setVisibility(BaseUtils.isEmptyList(tagList) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshCollect(Dynamic dynamic) {
        boolean isFollowed = dynamic.isFollowed();

        // The follow flag drives both the icon and the label colour, so the two always change
        // together.
        img_collect.setImageResource(isFollowed ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
        tv_collect.setTextColor(activity.getResColor(
                isFollowed ? R.color.main : R.color.main_font));
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // The empty-state view sits inside the header, so it shows above the (empty) reply list.
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshParking(Dynamic dynamic) {
        DynamicIdleParking parking = dynamic.getCar();
        // With no parking data the section is left in whatever visibility it already had.
        if (parking == null) {
            return;
        }

        // Shown first, then hidden again below if every field turns out to be empty.
        layout_parking.setVisibility(View.VISIBLE);

        String type = parking.getTypeName();
        String address = parking.getAddress();
        String time = parking.getDatetimeTo();
        double price = parking.getPrice();
        String rentMode = parking.getRentWayName();
        // Each line is filled from a format string and hidden when its value is empty, so missing
        // fields leave no blank label.
        tv_parking_type.setText(
                getString(R.string.content_idle_parking_type, type));
        tv_parking_type.setVisibility(BaseUtils.isEmptyString(type) ? View.GONE : View.VISIBLE);
        tv_parking_address.setText(
                getString(R.string.content_idle_parking_address, address));
        tv_parking_address.setVisibility(
                BaseUtils.isEmptyString(address) ? View.GONE : View.VISIBLE);
        tv_parking_time.setText(getString(R.string.content_idle_parking_time, time));
        tv_parking_time.setVisibility(BaseUtils.isEmptyString(time) ? View.GONE : View.VISIBLE);
        // The price is formatted twice, first by getPriceStr and then into the price_idle string.
        // It is hidden when it is zero or negative, not when it is missing.
        tv_parking_price.setText(getString(R.string.content_idle_parking_price,
                getString(R.string.price_idle, NumberUtils.getPriceStr(price))));
        tv_parking_price.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);
        tv_parking_rent_mode.setText(getString(R.string.content_idle_parking_rent_mode, rentMode));
        tv_parking_rent_mode.setVisibility(
                BaseUtils.isEmptyString(rentMode) ? View.GONE : View.VISIBLE);

        // The section stays visible only if at least one direct TextView child is visible. For
        // example, if type, address, time and rent mode are empty and the price is 0, every line
        // is gone and the whole section hides.
        boolean hasTitle = false;
        for (int i = 0; i < layout_parking.getChildCount(); i++) {
            View temp = layout_parking.getChildAt(i);
            if (temp instanceof TextView && temp.getVisibility() == View.VISIBLE) {
                hasTitle = true;
                break;
            }
        }
        layout_parking.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshHouse(Dynamic dynamic) {
        // Follows the same pattern as refreshParking: an early return on null, one line per field
        // hidden when empty, then the whole section hidden if no line remains.
        DynamicIdleHouse house = dynamic.getHouse();
        if (house == null) {
            return;
        }

        layout_house.setVisibility(View.VISIBLE);
        String address = house.getAddress();
        double price = house.getPrice();
        double areaSize = house.getAreaSize();
        String mode = house.getHouseModel();
        String towards = house.getHouseTowards();
        String numberPeople = house.getNumberPeople();
        String rentType = house.getRentType();
        String type = house.getHouseTypeName();
        String decorateDegree = house.getDecorateDegreeName();
        tv_house_address.setText(
                getString(R.string.content_idle_house_address, address));
        tv_house_address.setVisibility(
                BaseUtils.isEmptyString(address) ? View.GONE : View.VISIBLE);
        // The inner format comes from house.getPriceResId, so the price unit depends on the house
        // data. It is hidden when the price is zero or negative.
        tv_house_price.setText(
                getString(R.string.content_idle_house_price,
                        getString(house.getPriceResId(activity),
                                NumberUtils.getPriceStr(price))));
        tv_house_price.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);
        // The area is formatted with getPriceStr as well and hidden when zero or negative.
        tv_house_area_size.setText(getString(R.string.content_idle_house_area_size,
                getString(R.string.area_size, NumberUtils.getPriceStr(areaSize))));
        tv_house_area_size.setVisibility(areaSize <= 0 ? View.GONE : View.VISIBLE);
        tv_house_mode.setText(getString(R.string.content_idle_house_mode, mode));
        tv_house_mode.setVisibility(BaseUtils.isEmptyString(mode) ? View.GONE : View.VISIBLE);
        tv_house_towards.setText(getString(R.string.content_idle_house_towards, towards));
        tv_house_towards.setVisibility(BaseUtils.isEmptyString(towards) ? View.GONE : View.VISIBLE);
        tv_house_num_people.setText(
                getString(R.string.content_idle_house_num_people, numberPeople));
        tv_house_num_people.setVisibility(
                BaseUtils.isEmptyString(numberPeople) ? View.GONE : View.VISIBLE);
        tv_house_rent_type.setText(getString(R.string.content_idle_house_rent_type, rentType));
        tv_house_rent_type.setVisibility(
                BaseUtils.isEmptyString(rentType) ? View.GONE : View.VISIBLE);
        tv_house_type.setText(getString(R.string.content_idle_house_type, type));
        tv_house_type.setVisibility(BaseUtils.isEmptyString(type) ? View.GONE : View.VISIBLE);
        tv_house_decorate_degree.setText(
                getString(R.string.content_idle_house_decorate_degree, decorateDegree));
        tv_house_decorate_degree.setVisibility(
                BaseUtils.isEmptyString(decorateDegree) ? View.GONE : View.VISIBLE);

        // Counts only direct TextView children. Any non-TextView child, such as a divider, does
        // not keep the section visible.
        boolean hasTitle = false;
        for (int i = 0; i < layout_house.getChildCount(); i++) {
            View temp = layout_house.getChildAt(i);
            if (temp instanceof TextView && temp.getVisibility() == View.VISIBLE) {
                hasTitle = true;
                break;
            }
        }
        layout_house.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshReplyInput(Reply reply) {
        // INVISIBLE hides the action bar but keeps its space, so the input row can take its place.
        // doSendReplySuccess shows it again.
        layout_action_root.setVisibility(View.INVISIBLE);
        // A null reply means a new message to the Dynamic. Otherwise the hint names the nickname
        // of the user being replied to.
        if (reply == null) {
            edt_input.setHint(R.string.hint_message);
        } else {
            User user = reply.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }

        // The keyboard is opened on the input so the user can type at once.
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // Restores the action bar hidden by refreshReplyInput and clears the input, which also
        // disables send through the text watcher.
        layout_action_root.setVisibility(View.VISIBLE);
        edt_input.setText(null);
    }
}
