// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtension: the conversation screen's input bar (text,
// send, "+" panel of the registered extension modules' plugins).
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {

    /** Told when the send button is pressed (ConversationFragment). */
    public interface IExtensionClickListener {
        void onSendToggleClick(View v, String text);
    }

    private final LinearLayout inputRow;
    private final EditText editText;
    private final Button sendButton;
    private final TextView pluginToggle;
    private final LinearLayout pluginPanel;
    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private IExtensionClickListener extensionClickListener;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule permissionPlugin;
    private InputBar.Style style = InputBar.Style.STYLE_SWITCH_CONTAINER_EXTENSION;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(6);
        inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setId(R.id.rc_edit_text);
        editText.setHint(R.string.rc_input_hint);
        pluginToggle = new TextView(context);
        pluginToggle.setId(R.id.rc_plugin_toggle);
        pluginToggle.setText("+");
        pluginToggle.setTextSize(24);
        pluginToggle.setPadding(pad * 2, 0, pad * 2, 0);
        sendButton = new Button(context);
        sendButton.setId(R.id.rc_send_toggle);
        sendButton.setText(R.string.rc_send);
        pluginPanel = new LinearLayout(context);
        pluginPanel.setId(R.id.rc_plugin_panel);
        pluginPanel.setOrientation(HORIZONTAL);
        pluginPanel.setPadding(pad, pad, pad, pad);
        HorizontalScrollView panelScroll = new HorizontalScrollView(context);
        panelScroll.addView(pluginPanel);
        panelScroll.setVisibility(GONE);
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(panelScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutInputRow();

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extensionClickListener != null) {
                    extensionClickListener.onSendToggleClick(v, editText.getText().toString());
                }
                editText.setText("");
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panelScroll.setVisibility(panelScroll.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && before == 0 && s.charAt(start) == '@' && fragment != null) {
                    RongMentionManager.getInstance().onAtTyped();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void layoutInputRow() {
        inputRow.removeAllViews();
        LayoutParams editParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Only whether the "+" toggle appears, and on which side of the input, follows from the
        // style. The SWITCH part of a style adds nothing here, while IMKit puts a voice/text
        // switch at the start of the bar.
        boolean extension = style != InputBar.Style.STYLE_CONTAINER && style != InputBar.Style.STYLE_SWITCH_CONTAINER;
        if (extension && style == InputBar.Style.STYLE_EXTENSION_CONTAINER) {
            inputRow.addView(pluginToggle);
        }
        inputRow.addView(editText, editParams);
        if (extension && style != InputBar.Style.STYLE_EXTENSION_CONTAINER) {
            inputRow.addView(pluginToggle);
        }
        // This stub always shows the send button next to "+", so a click hands the listener even
        // an empty text. In IMKit, the send toggle takes the place of "+" only while the input
        // holds text.
        inputRow.addView(sendButton);
    }

    /** ConversationFragment: which conversation this input writes to; builds the "+" panel. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        RongMentionManager.getInstance().attach(editText, type, targetId);
        pluginModules.clear();
        pluginPanel.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                pluginModules.addAll(plugins);
            }
        }
        Context context = fragment.getActivity() != null ? fragment.getActivity() : getContext();
        for (final IPluginModule plugin : pluginModules) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(dp(8), dp(4), dp(8), dp(4));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            item.addView(icon, new LayoutParams(dp(48), dp(48)));
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                }
            });
            pluginPanel.addView(item);
        }
    }

    /** ConversationFragment: the screen is gone. */
    public void onDestroy() {
        RongMentionManager.getInstance().detach(editText);
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        extensionClickListener = listener;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public void setInputBarStyle(InputBar.Style style) {
        this.style = style;
        layoutInputRow();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<IPluginModule> getPluginModules() {
        return pluginModules;
    }

    private int encode(int requestCode, IPluginModule plugin) {
        int index = pluginModules.indexOf(plugin);
        if (index < 0 || (requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("plugin not in this extension, or request code above 255");
        }
        return ((index + 1) << 8) + requestCode;
    }

    /** The result comes back to plugin.onActivityResult with requestCode. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, encode(requestCode, plugin));
    }

    /** The answer goes to the plugin when it is an IPluginRequestPermissionResultCallback. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        permissionPlugin = plugin;
        fragment.requestPermissions(permissions, encode(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.rc_ext_warning).setMessage(content)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** ConversationFragment.onActivityResult: hands the result to the plugin that asked (code = (index + 1) << 8 | its code). */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < pluginModules.size()) {
            pluginModules.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < pluginModules.size() && pluginModules.get(index) == permissionPlugin
                && permissionPlugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) permissionPlugin)
                    .onRequestPermissionResult(fragment, this, requestCode & 0xff, permissions, grantResults);
        }
        return false;
    }
}
