package top.ejj.jwh.module.im.gag.meta;

import com.base.model.Option;

/**
 * A mute duration in the picker: id is the server's menuConfig index, name its text.
 */
public class GagTimeOption extends Option {
    private static final long serialVersionUID = 1L;
}
