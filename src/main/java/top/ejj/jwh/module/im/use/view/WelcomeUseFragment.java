/*
 * Shows one welcome page made of a title, body text and image. newInstance stores the three values
 * in the argument Bundle, onCreate reads them into fields, and onViewCreated puts them into the
 * inflated layout's views. Because the values live in the arguments, they are still there when the
 * framework recreates the fragment.
 */
package top.ejj.jwh.module.im.use.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import top.ejj.jwh.R;

/**
 * 欢迎使用
 */

public class WelcomeUseFragment extends Fragment {

    /**
     * Keys shared by newInstance, which writes the arguments, and onCreate, which reads them back.
     * The two must match.
     */
    static final String WELCOME_TITLE = "welcome_title";
    static final String WELCOME_CONTENT = "welcome_content";
    static final String WELCOME_IMG = "welcome_img";

    String title;
    String content;
    int imgResId;

    public static WelcomeUseFragment newInstance(String title, String content, int imgResId) {
        WelcomeUseFragment fragment = new WelcomeUseFragment();
        Bundle args = new Bundle();
        args.putString(WELCOME_TITLE, title);
        args.putString(WELCOME_CONTENT, content);
        args.putInt(WELCOME_IMG, imgResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        title = getArguments().getString(WELCOME_TITLE);
        content = getArguments().getString(WELCOME_CONTENT);
        imgResId = getArguments().getInt(WELCOME_IMG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_vp_welcome_use_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.welcome_use_title)).setText(title);
        ((TextView) view.findViewById(R.id.welcome_use_content)).setText(content);
        ((ImageView) view.findViewById(R.id.welcome_use_img)).setImageResource(imgResId);
    }
}
