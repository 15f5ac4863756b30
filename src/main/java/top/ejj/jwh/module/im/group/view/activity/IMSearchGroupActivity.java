/*
 * Searches groups on the server as the user types and lists the hits; tapping a hit opens that
 * group's detail screen. `onCreate` binds views, then `initView` builds the list and its adapter
 * with an item-click handler, and `setListener` wires the cancel button, text watcher and keyboard
 * search action. Every search goes through `doSearch`, whose network callback parses the response
 * with fastjson into `IMGroupListData` and replaces or clears the adapter's contents. The
 * `adapter` field is shared by the click handler and the network callback, so it must exist before
 * any text is entered.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupListData;
import top.ejj.jwh.module.im.group.meta.IMGroupListRes;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import top.ejj.jwh.utils.net.NetHelper;

public class IMSearchGroupActivity extends BaseActivity {

    @BindView(R.id.rv_list_group_search)
    RecyclerView rvList;
    @BindView(R.id.layout_input)
    LinearLayout inputRootView;
    @BindView(R.id.edt_input)
    CleanEditText cleanEditText;
    @BindView(R.id.layout_cancel)
    TextView layoutCancel;

    /**
     * Created in `initView` with an empty list; the search callbacks later replace or clear its
     * contents.
     */
    IMGroupListRecyclerAdapter adapter;

    public static void startActivity(BaseActivity activity){
        Intent intent = new Intent(activity, IMSearchGroupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_search_group);
        super.setTitleText(getString(R.string.im_search_group_title));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView(){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, so the list shows nothing until the first search returns.
        adapter = new IMGroupListRecyclerAdapter(this,new ArrayList<>());
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
                // `getRealPosition` maps the clicked holder to its item index in the adapter's
                // list.
                IMGroupInfoMeta meta = adapter.getItem(temp.getRealPosition());
                // Both branches open the detail screen the same way; only a state of 0
                // additionally stores the clicked holder in the adapter.
                if (meta.getState() == 0){
                    jumpToGroupDetail(meta,meta.getState());
                    adapter.setTempViewHolder(holder);
                }else {
                    jumpToGroupDetail(meta,meta.getState());
                }
            }
        });
        rvList.setAdapter(adapter); // 设置适配器
    }

    private void jumpToGroupDetail(IMGroupInfoMeta meta,int groupStatus){
        // Uses the overload without a request code, so no result comes back to this screen.
        IMGroupDetailActivity.startActivity(this,meta.getId());
    }

    private void setListener(){
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanEditText.setText(null);
            }
        });
        cleanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The cancel control is enabled only while there is text. Emptying the field
                // clears the list instead of sending a search, and any other change sends a new
                // request.
                layoutCancel.setEnabled(charSequence.length() > 0);
                if (charSequence.length() <= 0){
                    adapter.clearList(new ArrayList<>());
                }else {
                    doSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cleanEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action with non-empty input searches and hides the
                // keyboard; returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (cleanEditText.length() > 0 ) {
                        doSearch(textView.getText().toString());
                        dismissKeyboard();
                    }
                }
                return true;
            }
        });
    }
    /**
     * No initial data is loaded; the list stays empty until the first search.
     */
    private void initData(){
    }

    /**
     * 请求联网搜索
     */
    private void doSearch(String keyword){
        // The keyword goes to `NetHelper.searchIMGroup`; success updates the shared adapter, and
        // the fail callback supplies the retry action.
        NetHelper.getInstance().searchIMGroup(this, keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // getDataObj must be non-null here. When the response has a hits list, the list is
                // replaced by it, or cleared if it is empty.
                IMGroupListData data = JSON.parseObject(responseInfo.getDataObj().toString(),IMGroupListData.class);
                if (data != null) {
                    if (data.getRes() !=null){
                        // Only a present `res` object affects the list; a null parse result or
                        // missing `res` leaves the current list unchanged.
                        IMGroupListRes res = data.getRes();
                        if (res != null) {
                            List<IMGroupInfoMeta> groupListTemp = res.getHits();
                            if (!BaseUtils.isEmptyList(groupListTemp)){
                                adapter.setList(groupListTemp);
                            }else {
                                adapter.clearList(new ArrayList<>());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A retry searches with the field's current text, which may differ from the
                // keyword of the failed request.
                doSearch(cleanEditText.getText().toString());
            }
        });
    }
}
