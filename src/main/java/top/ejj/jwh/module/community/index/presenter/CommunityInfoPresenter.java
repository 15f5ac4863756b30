/*
 * Loads one community's details and feeds them to the community view. initImgAdapter must run
 * before loadData, because the banner list and adapter it creates are what addImg later refills.
 * loadData sends a request through NetHelper. On success the response data is parsed into
 * CommunityData, and the banner images, title and summary are pushed to the view. A failed request
 * leaves the screen unchanged.
 */
package top.ejj.jwh.module.community.index.presenter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.adapter.ViewPageAdapter;
import top.ejj.jwh.module.community.index.model.CommunityData;
import top.ejj.jwh.module.community.index.model.CommunityRes;
import top.ejj.jwh.module.community.index.view.ICommunityView;
import top.ejj.jwh.utils.net.NetHelper;

public class CommunityInfoPresenter implements ICommunityPresenter {
    ICommunityView communityView;
    /**
     * Filled by addImg; this same instance is handed to imgAdapter when it is created.
     */
    private List<View> bannerViewList;
    ViewPageAdapter imgAdapter;
    public CommunityInfoPresenter(ICommunityView communityView) {
        this.communityView = communityView;
    }

    @Override
    public void initImgAdapter() {
        bannerViewList = new ArrayList<>();
        imgAdapter = new ViewPageAdapter(communityView.getBaseActivity(), bannerViewList, communityView.getBannerRadioGroup());
        communityView.setImgAdapter(imgAdapter);
    }

    @Override
    public void loadData(String communityId) {
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                // The data object is turned back into a string and parsed again as CommunityData;
                // a null result or null res is ignored, so nothing on screen changes.
                CommunityData resultObj = JSON.parseObject(netResponseInfo.getDataObj().toString(), CommunityData.class);
                if (resultObj != null && resultObj.getRes() != null) {
                    handleCommunityData(resultObj.getRes());
                }
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        };
        NetHelper.getInstance().getCommunityInfo(communityView.getBaseActivity(), communityId, netRequestCallBack, null);
    }

    private void handleCommunityData(CommunityRes communityRes) {
        addImg(communityRes.getAvatar());
        communityView.setActivityTitle(communityRes.getName());
        communityView.setCommunitySummary(communityRes.getDescription());
    }

    private void addImg(List<String> imgUrls) {
        // Old banner pages are dropped first, so each successful load replaces the pages rather
        // than appending to them; a null or empty url list leaves the pager with no pages.
        bannerViewList.clear();
        if (!BaseUtils.isEmptyList(imgUrls)) {
            for (String imgUrl : imgUrls) {
                View view = View.inflate(communityView.getBaseActivity(), R.layout.item_banner, null);
                ImageView img_content = (ImageView) view.findViewById(R.id.img_content);
                ImageLoaderHelper.getInstance().load(communityView.getBaseActivity(), img_content, BaseUtils.getPhotoZoomUrlRatio(375, 165, imgUrl), R.mipmap.bg_default_2x1);
                bannerViewList.add(view);
            }
        }
        imgAdapter.notifyDataSetChanged();
    }
}
