package top.ejj.jwh.utils;

import android.support.v4.content.FileProvider;

/**
 * 模块：File分享
 */

public class PictureSelectorFileProvider extends FileProvider {

}
