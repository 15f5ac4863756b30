/*
 * Wraps each server endpoint the app calls in one method. Each method builds a NetRequest for a
 * fixed path, adds form parameters taken from its arguments or from the signed-in user in
 * BaseInfo.me, and posts it with a NetCallBack bound to the calling activity. It returns the
 * Cancelable from post, so the caller can abort the request. Where a reply must change local
 * state, the caller's NetRequestCallBack is wrapped in an anonymous one. That wrapper first
 * updates shared objects (BaseInfo.me, the IM user cache, or a Dynamic, Reply, Feedback or group
 * meta) and then forwards to the caller. Background and polled calls set NetCallBack intercept
 * flags before posting. All the helpers below the public methods only add parameters to a request
 * that is about to be posted.
 */
package top.ejj.jwh.utils.net;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicBuy;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.publish.model.Option;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.feedback.model.Feedback;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinData;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinRes;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.media.utils.MediaUtils;

public class NetHelper implements BaseData {

    /**
     * Returns the one shared instance kept in NetHelperHolder. The JVM creates it when the holder
     * class is first initialised, which happens on the first call here. Class initialisation runs
     * once even when several threads call at the same time, so no locking is needed in this
     * method.
     */
    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    /**
     * Private so that the holder's instance is the only one; every caller has to go through
     * getInstance.
     */
    private NetHelper() {
    }

    /**
     * Package-private, so only code in this package can start this version check. Only the
     * dismiss-progress intercept flag is set, not the response ones. It is set before post, so the
     * callback carries it from the moment the request starts.
     */
    Callback.Cancelable doCheckVersion(final BaseActivity activity, final NetRequestCallBack callBack, final NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/app/version");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        return request.post(netCallBack);
    }

    /**
     * Sends the three registration fields exactly as given. No check for null or empty values is
     * made here, so any validation has to happen before this call.
     */
    public Callback.Cancelable doRegister(BaseActivity activity, String committee, String name, String mobile, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/register/create");
        request.addParam("committeeName", committee);
        request.addParam("userName", name);
        request.addParam("mobile", mobile);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The mobile number and password are posted as plain form parameters. The caller's callbacks
     * are used directly with no local state change, so storing the session after a login is left
     * to the caller's onSuccess.
     */
    public Callback.Cancelable doLogin(BaseActivity activity, String mobile, String password, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/login/verify");
        request.addParam("mobile", mobile);
        request.addParam("password", password);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The chat id goes out under the key userId, not under a chat-specific key.
     */
    public Callback.Cancelable getChatInfo(BaseActivity activity, String chatId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/chat/info");
        request.addParam("userId", chatId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Takes no user argument and loads the signed-in user's own record. The overload below takes a
     * User and loads someone else's profile.
     */
    public Callback.Cancelable getUserInfo(BaseActivity activity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me");
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Stores the reply's "user" object as the signed-in user before the caller's
                // onSuccess runs, so code in that callback already sees the new BaseInfo.me.
                // optJSONObject returns null when "user" is missing or is not an object, and that
                // null is what reaches setMe.
                BaseInfo.setMe(responseInfo.getDataObj().optJSONObject("user"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failures pass straight through; BaseInfo.me is left untouched when the server
                // rejects the request.
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * The user argument must be non-null because its id is read before posting. The wrapped
     * callback parses the returned profile and pushes it into the IM user-info cache before the
     * caller hears of success.
     */
    public Callback.Cancelable getUserInfo(BaseActivity activity, final User user, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/profile");
        request.addParam("userId", user.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // This local user shadows the parameter, so the cache receives the freshly parsed
                // object from the reply, not the one the caller passed in.
                User user = null;
                JSONObject dataObj = responseInfo.getDataObj();
                // With no data object in the reply, the parse is skipped, the cache is left alone
                // and the caller is still told of success.
                if (dataObj != null) {
                    user = JSON.parseObject(dataObj.optString("user"), User.class);
                }

                if (user != null) {
                    // The cache is keyed by the parsed user's chat id, so later IM lookups by that
                    // id get the updated profile.
                    IMHelper.getInstance().refreshUserInfoCache(user.getChat().getId(), user);
                }

                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * The file's id is what the server receives. Its url is copied into BaseInfo.me only after the
     * server accepts, so a rejected update leaves the local avatar unchanged.
     */
    public Callback.Cancelable doUpdateAvatar(BaseActivity activity, final MFile uploadMFile, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/avatar/update");
        request.addParam("fileId", uploadMFile.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Saved with saveMe right after the change, so the stored copy of the signed-in
                // user matches the in-memory one.
                if (BaseInfo.me != null) {
                    BaseInfo.me.setAvatar(uploadMFile.getUrl());
                    BaseInfo.saveMe();
                }

                // Runs after the avatar field is set, so the cache receives the updated user. It
                // needs both an IM kit and a signed-in user and is skipped without notice when
                // either is missing.
                if (BaseInfo.imKit != null && BaseInfo.me != null) {
                    IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
                }

                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Follows the avatar flow for the name. The server is asked first; then BaseInfo.me is updated
     * and saved, the IM cache keyed by the IM kit id is refreshed, and the caller is told last.
     */
    public Callback.Cancelable doUpdateName(BaseActivity activity, final String name, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/id/name/update");
        request.addParam("idName", name);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setName(name);
                    BaseInfo.saveMe();
                }

                if (BaseInfo.imKit != null && BaseInfo.me != null) {
                    IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
                }

                callBack.onSuccess(requestInfo, responseInfo);

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * The staff title is written into BaseInfo.me and saved only after success. Unlike the name
     * and avatar updates, the IM user cache is not refreshed here.
     */
    public Callback.Cancelable doUpdateStaffTitle(BaseActivity activity, final String staffTitle, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/staff/title/update");
        request.addParam("title", staffTitle);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setStaffTitle(staffTitle);
                    BaseInfo.saveMe();
                }

                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Same flow as the staff title, with the text sent under the key desc.
     */
    public Callback.Cancelable doUpdateStaffDesc(BaseActivity activity, final String staffDesc, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/staff/desc/update");
        request.addParam("desc", staffDesc);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setStaffDesc(staffDesc);
                    BaseInfo.saveMe();
                }

                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * First step of a mobile change: asks the server to issue a code for the given number.
     * doUpdateMobile then sends that number together with the code and a token.
     */
    public Callback.Cancelable getUpdateMobileCode(BaseActivity activity, String mobile, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/mobile/code");
        request.addParam("mobile", mobile);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The new number is copied into BaseInfo.me only when the server accepts the code. A wrong
     * code or a failed request leaves the stored number as it was.
     */
    public Callback.Cancelable doUpdateMobile(BaseActivity activity, final String mobile, String code, String token, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/mobile/change");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("token", token);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setMobile(mobile);
                    BaseInfo.saveMe();
                }

                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Loads the data the report form needs; the typeId later passed to doReportSubmit is expected
     * to come from it.
     */
    public Callback.Cancelable getReportFormData(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/report/form");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The user may be null, in which case no userId is sent. Media ids go through
     * doAddMediaListIDS, which drops the fileIds parameter when the list yields no ids.
     */
    public Callback.Cancelable doReportSubmit(BaseActivity activity, User user, String typeId, String description, List<MFile> mediaList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/report");
        if (user != null) {
            request.addParam("userId", user.getId());
        }
        request.addParam("typeId", typeId);
        request.addParam("description", description);
        doAddMediaListIDS(request, mediaList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Both filters are optional: communityId is added only for a non-null community, and groupId
     * only when it is a non-empty string. The keyword is always passed to addParam, whatever its
     * value.
     */
    public Callback.Cancelable doUserSearch(BaseActivity activity, Community community, String groupId, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/search");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }

        if (!BaseUtils.isEmptyString(groupId)) {
            request.addParam("groupId", groupId);
        }

        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Uses the same optional community and group filters as doUserSearch, without a keyword.
     */
    public Callback.Cancelable getCommunityData(BaseActivity activity, Community community, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/neighbors");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }

        if (!BaseUtils.isEmptyString(groupId)) {
            request.addParam("groupId", groupId);
        }

        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getUserListParty(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/list/party/users");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUserSearchParty(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/search/party/users");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Pages through results by lastId, with the page size fixed at 20 in the request.
     */
    public Callback.Cancelable getUserLatest(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/neighbors/latest");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getShareTarget(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/neighbors/share/users");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doShareTargetSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/neighbors/search/share/users");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getBlacklist(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/user/blacks");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * isBlack() is read as the state to reach: true posts the block path and false the remove
     * path, so the caller sets the flag before calling. On success the caller runs first, then a
     * toast picks its text from the same flag. On failure user.doBlock() runs before the caller's
     * onFailure, so the caller sees the user as it is after that call.
     */
    public Callback.Cancelable doUserBlock(BaseActivity activity, final User user, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (user.isBlack()) {
            url = "/committee/user/black";
        } else {
            url = "/committee/user/remove/black";
        }

        NetRequest request = new NetRequest(url);
        request.addParam("byUserId", user.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onSuccess(requestInfo, responseInfo);
                ToastHelper.getInstance().showLong(user.isBlack() ? R.string.block_success : R.string.unblock_success);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                user.doBlock();
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Unlike the block and like toggles, this reads isShowMessage() as the current state. For
     * example, true posts the disable path and, once the server agrees, onSuccess turns the flag
     * to false. BaseInfo.me must be set before calling, since it is dereferenced here without a
     * check.
     */
    public Callback.Cancelable doMessageNotify(BaseActivity activity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (BaseInfo.me.isShowMessage()) {
            url = "/committee/me/disable/message";
        } else {
            url = "/committee/me/enable/message";
        }

        NetRequest request = new NetRequest(url);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The flag is inverted only on success, so a failed request keeps the old setting.
                BaseInfo.me.setShowMessage(!BaseInfo.me.isShowMessage());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * The community must be non-null because its id is read while building the request.
     */
    public Callback.Cancelable doCommunitySwitch(BaseActivity activity, Community community, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/switch/switch");
        request.addParam("communityId", community.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Loads the home page with a fixed size of 10.
     */
    public Callback.Cancelable getHomepageInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/index/index");
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sets the dismiss-progress and response-failure intercept flags but not the response-success
     * one. The other polled calls below set all three.
     */
    public Callback.Cancelable getHomepageState(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/groups/updates");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        return request.post(netCallBack);
    }

    /**
     * The committee is optional; without it no committeeId is sent.
     */
    public Callback.Cancelable getCommitteeRank(BaseActivity activity, Committee committee, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/stat");
        if (committee != null) {
            request.addParam("committeeId", committee.getId());
        }

        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The city is optional and is sent by its picker-option id. Paging uses lastId with a fixed
     * size of 10.
     */
    public Callback.Cancelable getCommitteeRankList(BaseActivity activity, IPickerOption city, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/stat/rank");
        if (city != null) {
            request.addParam("cityId", city.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getCommunityList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/community");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * groupId is sent even when empty or null; this method makes no emptiness check.
     */
    public Callback.Cancelable getDynamicPublishFormData(BaseActivity activity, String dynamicGroupID, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/publish/form");
        request.addParam("groupId", dynamicGroupID);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    //    发布普通动态
    public Callback.Cancelable doDynamicPublishDefault(BaseActivity activity, String dynamicGroupID, String body, List<MFile> mediaList, List<Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        // The media ids and the selected visibility options are added by helpers that skip their
        // parameter when there is nothing to send. communityIds carries only the options marked
        // selected.
        NetRequest request = new NetRequest("/committee/feed/publish");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        doAddOptionListId(request, "communityIds", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Shared by the report, dynamic publish and feedback calls. MediaUtils.getListIDS turns the
     * list into one id string, and fileIds is added only when that string is non-empty.
     */
    private void doAddMediaListIDS(NetRequest request, List<MFile> mediaList) {
        String mediaListIDS = MediaUtils.getListIDS(mediaList);
        if (!BaseUtils.isEmptyString(mediaListIDS)) {
            request.addParam("fileIds", mediaListIDS);
        }
    }

    /**
     * Joins the ids of the selected options with commas and sends them under the given key. A null
     * or empty list adds nothing. A non-empty list with nothing selected still adds the key, with
     * an empty string as its value.
     */
    private void doAddOptionListId(NetRequest request, String key, List<Option> optionList) {
        if (!BaseUtils.isEmptyList(optionList)) {
            StringBuilder valueBuilder = new StringBuilder();
            for (Option temp : optionList) {
                if (temp.isSelected()) {
                    valueBuilder.append(temp.getId());
                    valueBuilder.append(",");
                }
            }

            String value = valueBuilder.toString();
            // Cuts the trailing comma: selected ids 3 and 7 (with 5 unselected) build "3,7," and
            // become "3,7". The guard matters because substring(0, -1) on an empty string would
            // throw.
            if (!BaseUtils.isEmptyString(value)) {
                value = value.substring(0, value.length() - 1);
            }

            request.addParam(key, value);
        }
    }

    /**
     * The list type string picks the endpoint, and only these four values map to a path. A user
     * attached to the type adds userId, which the other-user list needs. Paging uses lastId with a
     * size of 10.
     */
    public Callback.Cancelable getDynamicList(BaseActivity activity, DynamicListType dynamicListType, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url = null;
        switch (dynamicListType.getType()) {
            case "DynamicListTypeOthers":
                url = "/committee/his/feeds";
                break;
            case "DynamicListTypeMine":
                url = "/committee/me/publish/feeds";
                break;
            case "DynamicListTypeLike":
                url = "/committee/me/like/feeds";
                break;
            case "DynamicListTypeCollect":
                url = "/committee/me/follow/feeds";
                break;
            default:
                break;
        }

        NetRequest request = new NetRequest(url);
        User user = dynamicListType.getUser();
        if (user != null) {
            request.addParam("userId", user.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Position 0 maps to type 1; every other position, including negative ones, maps to type 2.
     */
    public Callback.Cancelable getRatingList(BaseActivity activity, int position, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/me/comment/feeds");
        request.addParam("type", position == 0 ? 1 : 2);
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Loads the main dynamic feed page by page from lastId, 10 at a time.
     */
    public Callback.Cancelable loadDynamicList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/list");
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The dynamic must be non-null. replyId is added only when non-empty, so the same call serves
     * a plain detail view and one opened at a given reply.
     */
    public Callback.Cancelable getDynamicDetail(BaseActivity activity, Dynamic dynamic, String replyId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed");
        request.addParam("feedId", dynamic.getId());
        if (!BaseUtils.isEmptyString(replyId)) {
            request.addParam("replyId", replyId);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Marks the dynamic as solved on the server; local objects are not changed here, so the caller
     * updates its copy in onSuccess.
     */
    public Callback.Cancelable doDynamicSolve(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/solve");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The chosen users' ids are joined by doAddUserListIDS. When the list yields no ids, no
     * userIds parameter is sent and only feedId goes out.
     */
    public Callback.Cancelable doDynamicSolveUser(BaseActivity activity, Dynamic dynamic, List<User> userList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/solver/update");
        request.addParam("feedId", dynamic.getId());
        doAddUserListIDS(request, userList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Deletes the dynamic on the server; removing it from any local list is left to the caller's
     * callbacks.
     */
    public Callback.Cancelable doDynamicDelete(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/delete");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * isLiked() is read as the state to reach: true posts like and false posts unlike, so the
     * caller flips it first. On success the server's countLikes replaces the local count, and
     * optInt gives 0 when the field is missing. On failure dynamic.doLike() runs before the
     * caller's onFailure.
     */
    public Callback.Cancelable doDynamicLike(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url = "/committee/feed/like";
        if (!dynamic.isLiked()) {
            url = "/committee/feed/unlike";
        }

        NetRequest request = new NetRequest(url);
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.setCountLikes(responseInfo.getDataObj().optInt("countLikes"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.doLike();
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Reports a finished share. The share count is taken from the reply only when a data object is
     * present; otherwise the local count stays and the caller is still told of success.
     */
    public Callback.Cancelable doDynamicShare(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/share/success");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    dynamic.setCountShares(dataObj.optInt("countShares"));
                }
                callBack.onSuccess(requestInfo, responseInfo);

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Follows the like pattern with the follow and unFollow paths. The toast runs after the
     * caller's onSuccess and reads isFollowed() for its text. On failure dynamic.doCollect() runs
     * before the caller's onFailure.
     */
    public Callback.Cancelable doDynamicCollect(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url = "/committee/feed/follow";
        if (!dynamic.isFollowed()) {
            url = "/committee/feed/unFollow";
        }

        NetRequest request = new NetRequest(url);
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onSuccess(requestInfo, responseInfo);
                ToastHelper.getInstance().showShort(dynamic.isFollowed() ? R.string.collect_success : R.string.collect_cancel_success);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.doCollect();
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Sends one vote for the given poll option; no local counts change here.
     */
    public Callback.Cancelable doDynamicVote(BaseActivity activity, Dynamic dynamic, DynamicPoll.Option option, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/poll");
        request.addParam("feedId", dynamic.getId());
        request.addParam("optionId", option.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Joins a buying entry by its own id, not by the id of the dynamic that shows it.
     */
    public Callback.Cancelable doDynamicBuyJoin(BaseActivity activity, DynamicBuy dynamicBuy, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/buying/join");
        request.addParam("buyingId", dynamicBuy.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Both dynamic and reply are optional, and returnFull false is always sent. On success the
     * returned object is parsed as a Reply and attached before the caller hears of it.
     */
    public Callback.Cancelable doDynamicReply(BaseActivity activity, final Dynamic dynamic, final Reply reply, String body, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/reply");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }

        if (reply != null) {
            request.addParam("replyId", reply.getId());
        }

        request.addParam("body", body);
        request.addParam("returnFull", false);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                Reply temp = JSON.parseObject(responseInfo.getDataObj().toString(), Reply.class);
                // The parent reply wins when both objects are given. With only a dynamic, the
                // reply is added to the dynamic. With no dynamic it is attached nowhere, even when
                // a parent reply was passed.
                if (dynamic != null && reply != null) {
                    reply.doAddReply(temp);
                } else if (dynamic != null) {
                    dynamic.doAddReply(temp);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Pages through replies by lastId, 10 at a time. The feed and parent-reply filters are each
     * added only when their object is non-null.
     */
    public Callback.Cancelable loadReplyList(BaseActivity activity, Dynamic dynamic, Reply reply, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/replies");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }

        if (reply != null) {
            request.addParam("replyId", reply.getId());
        }

        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The reply must be non-null; removing it locally is left to the caller's callbacks.
     */
    public Callback.Cancelable doReplyDelete(BaseActivity activity, Reply reply, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feed/reply/delete");
        request.addParam("replyId", reply.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same toggle pattern as doDynamicLike, applied to a reply. isLiked() picks the like or unlike
     * path, countLikes from the reply overwrites the local count, and failure calls reply.doLike()
     * first.
     */
    public Callback.Cancelable doReplyLike(BaseActivity activity, final Reply reply, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url = "/committee/feed/reply/like";
        if (!reply.isLiked()) {
            url = "/committee/feed/reply/unlike";
        }

        NetRequest request = new NetRequest(url);
        request.addParam("replyId", reply.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                reply.setCountLikes(responseInfo.getDataObj().optInt("countLikes"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                reply.doLike();
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * Used by doDynamicSolveUser. BaseUtils.getUserListIDS joins the ids, and userIds is added
     * only when the result is non-empty.
     */
    private void doAddUserListIDS(NetRequest request, List<User> userList) {
        String userListIDS = BaseUtils.getUserListIDS(userList);
        if (!BaseUtils.isEmptyString(userListIDS)) {
            request.addParam("userIds", userListIDS);
        }
    }

    /**
     * The feedback content is always sent; media ids are added only when the list yields any.
     */
    public Callback.Cancelable doFeedbackPublish(BaseActivity activity, String content, List<MFile> mediaList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feedback/send");
        request.addParam("content", content);
        doAddMediaListIDS(request, mediaList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Pages through the user's feedback entries by lastId, 10 at a time.
     */
    public Callback.Cancelable getFeedbackList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feedback/list");
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getFeedbackDetail(BaseActivity activity, Feedback feedback, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feedback/index");
        request.addParam("feedbackId", feedback.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The feedback must be non-null. Replies are paged by lastId with a size of 10.
     */
    public Callback.Cancelable loadFeedbackReplyList(BaseActivity activity, Feedback feedback, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feedback/replies");
        request.addParam("feedbackId", feedback.getId());
        request.addParam("lastId", lastId);
        request.addParam("size", 10);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * On success the returned object is parsed as a Reply and appended to the feedback with
     * doAddReply before the caller's onSuccess runs. On failure the feedback is left unchanged.
     */
    public Callback.Cancelable doFeedbackReply(BaseActivity activity, final Feedback feedback, String body, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/feedback/reply");
        request.addParam("feedbackId", feedback.getId());
        request.addParam("body", body);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                Reply temp = JSON.parseObject(responseInfo.getDataObj().toString(), Reply.class);
                feedback.doAddReply(temp);
                callBack.onSuccess(requestInfo, responseInfo);

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    /**
     * The given user id, not the signed-in user, selects whose group mates are listed.
     */
    public Callback.Cancelable getCommitteeMates(BaseActivity activity, final String userId, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_mates");
        request.addParam("userId", userId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same user filter as getCommitteeMates, narrowed by a keyword.
     */
    public Callback.Cancelable searchCommitteeMates(BaseActivity activity, final String userId, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_mates_search");
        request.addParam("userId", userId);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getCommunityInfo(BaseActivity activity, final String communityId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/get_community_binfo");
        request.addParam("communityId", communityId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Asks for share data of the group; the activity is final but only passed on to the callback.
     */
    public Callback.Cancelable getIMGroupQRCode(final BaseActivity activity, final String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/group/share");
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Without a type id the categoryId parameter is left out; with one, it is sent as categoryId.
     */
    public Callback.Cancelable getIMGroupType(final BaseActivity activity, final String typeId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/group/categories");
        if (!BaseUtils.isEmptyString(typeId)) {
            request.addParam("categoryId", typeId);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The signed-in user's id is added by addUserId, and is omitted when nobody is signed in. The
     * category goes out under category_id in snake case, while the other group calls use
     * categoryId.
     */
    public Callback.Cancelable createIMGroup(BaseActivity activity, String groupName, String imgId, String groupIntroduce, String secondTypeId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_create");
        addUserId(request);
        request.addParam("name", groupName);
        request.addParam("image", imgId);
        request.addParam("introduce", groupIntroduce);
        request.addParam("category_id", secondTypeId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the group id together with the signed-in user's id, when one is available.
     */
    public Callback.Cancelable getIMGroupInfo(BaseActivity activity, final String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/get_group_info");
        request.addParam("groupId", groupId);
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupBoard(BaseActivity activity, final String groupId, String newText, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_notice");
        request.addParam("groupId", groupId);
        request.addParam("notice", newText);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupSummary(BaseActivity activity, final String groupId, String newText, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_introduce");
        request.addParam("groupId", groupId);
        request.addParam("introduce", newText);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The string of user ids is sent under the singular key userId. The signed-in user goes out as
     * adminId. The path starts with /im/ rather than /committee/.
     */
    public Callback.Cancelable removeIMGroupMember(BaseActivity activity, final String groupId, String userIds, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_user_remove_by_admin");
        request.addParam("groupId", groupId);
        request.addParam("userId", userIds);
        addUserId(request, "adminId");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Unlike most group calls, the user id here comes from the argument and not from BaseInfo.me.
     */
    public Callback.Cancelable getIMGroupUsers(BaseActivity activity, final String groupId, String userId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/get_group_users");
        request.addParam("groupId", groupId);
        request.addParam("userId", userId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupName(BaseActivity activity, String groupId, String newName, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_name");
        request.addParam("groupId", groupId);
        request.addParam("groupName", newName);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Posts to a different path from updateIMGroupAvatar, although both send a groupId and a
     * fileId.
     */
    public Callback.Cancelable updateIMGroupHeaderImg(BaseActivity activity, String groupId, String fileId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_headimage");
        request.addParam("groupId", groupId);
        request.addParam("fileId", fileId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupAvatar(BaseActivity activity, String groupId, String fileId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_avata");
        request.addParam("groupId", groupId);
        request.addParam("fileId", fileId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The signed-in user's id is added as userId; with no signed-in user the request goes out with
     * the group id only.
     */
    public Callback.Cancelable userQuitIMGroup(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_user_quit");
        request.addParam("groupId", groupId);
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The parameter names shift between caller and server: the userId argument is sent as adminId,
     * and memberId is sent as userId.
     */
    public Callback.Cancelable transferIMGroup(BaseActivity activity, String groupId, String userId, String memberId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_abdicate_by_admin");
        request.addParam("groupId", groupId);
        request.addParam("adminId", userId);
        request.addParam("userId", memberId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupType(BaseActivity activity, String groupId, String categoryId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_update_category");
        request.addParam("groupId", groupId);
        request.addParam("categoryId", categoryId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The type id is sent as fatherId. Paging uses lastId with a size of 20, and the signed-in
     * user's id is included.
     */
    public Callback.Cancelable getIMGroupList(BaseActivity activity, String typeId, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/get_group_list_in_community");
        addUserId(request);
        request.addParam("fatherId", typeId);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The userId argument names who joins, and the signed-in user goes out as fromUserId. The
     * caller's onSuccess fires both for a granted join and for a refused or unparseable one. In
     * the refused and unparseable cases groupListMeta.restoreJoinState() runs first, so a caller
     * that needs the outcome reads it from the response or the meta.
     */
    public Callback.Cancelable joinIMGroup(BaseActivity activity, final IMGroupInfoMeta groupListMeta, String userId, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_join");
        request.addParam("userId", userId);
        request.addParam("groupId", groupId);
        addUserId(request, "fromUserId");
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The whole data object is parsed; a missing res part counts the same as a refused
                // join.
                IMGroupJoinData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupJoinData.class);
                if (data != null && data.getRes() != null) {
                    IMGroupJoinRes res = data.getRes();
                    boolean joinSuccess = res.isRes();
                    if (joinSuccess) {
                        callBack.onSuccess(requestInfo, responseInfo);
                    } else {
                        groupListMeta.restoreJoinState();
                        callBack.onSuccess(requestInfo, responseInfo);
                    }
                } else {
                    groupListMeta.restoreJoinState();
                    callBack.onSuccess(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A failed request also resets the meta's join state before the caller's
                // onFailure.
                groupListMeta.restoreJoinState();
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
    }

    public Callback.Cancelable searchIMGroup(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_search_by_keyword");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Delegates with the flag set to false, so no intercept flags are set on this callback.
     */
    public Callback.Cancelable getJoinedIMGroup(BaseActivity activity, String userId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getMyIMGroupList(activity, userId, false, callBack, failCallBack);
    }

    public Callback.Cancelable getIMGroupDefaultAvatar(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_category_image");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Searches the given user's groups by keyword; the user comes from the argument.
     */
    public Callback.Cancelable searchIMGroupOfMy(BaseActivity activity, String userId, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_hisAll_search_keyword");
        request.addParam("userId", userId);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Adds the signed-in user's id and a keyword; getNearbyUser below posts to the same service
     * without the search part.
     */
    public Callback.Cancelable searchNearbyUser(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/getHisCommiteeGroupNb4search");
        addUserId(request);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getNearbyUser(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHisCommiteeGroupNb");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Pages by lastId with a fixed size of 20, for the signed-in user.
     */
    public Callback.Cancelable getRecentRegisterUser(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHislog4Newbee");
        addUserId(request);
        request.addParam("size", 20);
        request.addParam("lastId", lastId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the signed-in user, the keyword and a fixed type of 600.
     */
    public Callback.Cancelable searchRecentRegisterUser(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHislog4NewbeeSearch");
        addUserId(request);
        request.addParam("keyword", keyword);
        request.addParam("type", 600);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The keyword goes out under the key name, not keyword.
     */
    public Callback.Cancelable searchConversationRemote(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/search/contacts");
        request.addParam("name", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The signed-in user's id is added first, then the group id.
     */
    public Callback.Cancelable getContactList(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getGroupUsers");
        addUserId(request);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGagList(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/gag/user");
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Lifts the gag for one user in one group; both ids come from the arguments.
     */
    public Callback.Cancelable cancelUserGroupGag(BaseActivity activity, String userId, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/gag/remove");
        request.addParam("userId", userId);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * verifyPageId and groupId select the pending join requests, paged by lastId at 20 per page.
     */
    public Callback.Cancelable getGroupJoinVerify(BaseActivity activity, String verifyPageId, String groupId, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getGroupUsersToVerify");
        request.addParam("verifyPageId", verifyPageId);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doConfirmVerify(BaseActivity activity, String verifyPageId, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/user/verify");
        request.addParam("verifyPageId", verifyPageId);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the signed-in user, paging by lastId with a size of 20 and a fixed type of 102.
     * getSystemMessageList reuses this call as it is.
     */
    public Callback.Cancelable getGroupInviteList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/invite");
        addUserId(request);
        request.addParam("size", 20);
        request.addParam("lastId", lastId);
        request.addParam("type", 102);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The search term goes out under the plural key keywords.
     */
    public Callback.Cancelable searchGroupGagUser(BaseActivity activity, String keyword, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getGroupUsers4search");
        request.addParam("keywords", keyword);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * userIds is passed through as the caller built it, and index is sent as an int without any
     * range check.
     */
    public Callback.Cancelable doSubmitGagUsers(BaseActivity activity, String groupId, String userIds, int index, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/gag/add");
        request.addParam("groupId", groupId);
        request.addParam("userIds", userIds);
        request.addParam("index", index);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getAssistantInfo(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/robot/info");
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The key is the lowercase logid, matching the argument name.
     */
    public Callback.Cancelable setNoticeReadStatus(BaseActivity activity, String logid, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/read/notice");
        request.addParam("logid", logid);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Pages the signed-in user's notices by lastId, 20 per page.
     */
    public Callback.Cancelable getNotificationMessages(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/notice/list");
        addUserId(request);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Always fetches the first page: lastId is fixed at 0 and size at 20. All three intercept
     * flags are set before posting, as for the other polled calls.
     */
    public Callback.Cancelable getMarqueeDynamic(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/im_runHorses");
        addUserId(request);
        request.addParam("lastId", 0);
        request.addParam("size", 20);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    /**
     * Delegates with the flag set to true, which turns on all three intercept flags in
     * getMyIMGroupList.
     */
    public Callback.Cancelable getGroupTag(final BaseActivity activity, final String userId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getMyIMGroupList(activity, userId, true, callBack, failCallBack);
    }

    /**
     * When the flag is true, all three intercept flags are set. When false, the callback keeps its
     * defaults. The user id always comes from the argument.
     */
    public Callback.Cancelable getMyIMGroupList(BaseActivity activity, String userId, boolean showErrorDialog, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_hisAll");
        request.addParam("userId", userId);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        if (showErrorDialog) {
            netCallBack.setInterceptDismissProgress(true);
            netCallBack.setInterceptResponseFailure(true);
            netCallBack.setInterceptResponseSuccess(true);
        }

        return request.post(netCallBack);
    }

    /**
     * Polls the community notices from lastId 0 with a size of 10, for the signed-in user, with
     * all three intercept flags set.
     */
    public Callback.Cancelable loopGetCommunityNotice(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/notice");
        addUserId(request);
        request.addParam("size", 10);
        request.addParam("lastId", 0);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    /**
     * Loads the tip settings that setTipsConfig writes back.
     */
    public Callback.Cancelable getTipsConfig(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/tips/get/setting");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends two pairs of settings, weather and restriction. Each pair has an int advance and a
     * time string, passed through unchecked.
     */
    public Callback.Cancelable setTipsConfig(BaseActivity activity, int weatherAdvance, String weatherTime, int restrictionAdvance, String restrictionTime, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/tips/setting");
        request.addParam("weatherAdvance", weatherAdvance);
        request.addParam("weatherTime", weatherTime);
        request.addParam("restrictionAdvance", restrictionAdvance);
        request.addParam("restrictionTime", restrictionTime);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The path has no /committee/ prefix. All three intercept flags are set, as for the other
     * background loads.
     */
    public Callback.Cancelable getCurrentCommunity(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/community/default");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    /**
     * Unlike doCheckVersion, this uses a default callback and sends the signed-in user's id.
     */
    public Callback.Cancelable doCheckNewVersion(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/check/version");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doCheckEjjWeb(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/welcome/user");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The caller chooses the page size and type; lastId pages the results, and the signed-in user
     * is added.
     */
    public Callback.Cancelable getDynamicForCommunity(BaseActivity activity, int size, String lastId, int type, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getWhomPassByMyHome");
        addUserId(request);
        request.addParam("size", size);
        request.addParam("lastId", lastId);
        request.addParam("type", type);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Caller-chosen page size with lastId paging; the signed-in user's id is added when available.
     */
    public Callback.Cancelable findSameUser(BaseActivity activity, int size, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getSameTagMan");
        addUserId(request);
        request.addParam("size", size);
        request.addParam("lastId", lastId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * System messages are fetched through the invite list call, with the same path, type 102 and
     * page size.
     */
    public Callback.Cancelable getSystemMessageList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getGroupInviteList(activity, lastId, callBack, failCallBack);
    }

    /**
     * The flag is inverted into a number: examined false sends state 1, and examined true sends
     * state 0.
     */
    public Callback.Cancelable doIMGroupInvitedSetting(BaseActivity activity, boolean examined, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/verify");
        request.addParam("groupId", groupId);
        request.addParam("state", !examined ? 1 : 0);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGroupType(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group/category/config");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Default form of the helper below, using the key userId.
     */
    private void addUserId(NetRequest request) {
        addUserId(request, "userId");
    }

    /**
     * Reads the id from BaseInfo.me at the moment the request is built. With no signed-in user or
     * an empty id, the parameter is left out entirely rather than sent empty, and the request is
     * still posted.
     */
    private void addUserId(NetRequest request, String key) {
        String userId = null;
        if (BaseInfo.me != null) {
            userId = BaseInfo.me.getId();
        }

        if (!BaseUtils.isEmptyString(userId)) {
            request.addParam(key, userId);
        }
    }

    /**
     * Holder class for the lazy singleton. It is initialised only when getInstance first reads
     * instance, so the NetHelper is not built until it is first needed.
     */
    private static class NetHelperHolder {
        private static final NetHelper instance = new NetHelper();
    }

}
