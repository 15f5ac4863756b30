/*
 * Fills the title, body, price and tag TextViews for an idle-item, house or parking post from a
 * Dynamic, and hides each view whose text ends up empty. One shared instance is created through a
 * holder class and keeps no state, so callers may use the setters in any order. When a post
 * carries more than one of the idle, house and parking parts, later checks override earlier ones.
 * Parking therefore wins over house, and house wins over idle.
 */
package top.ejj.jwh.module.dynamic.idle.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.NumberUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicIdle;
import top.ejj.jwh.module.dynamic.model.DynamicIdleHouse;
import top.ejj.jwh.module.dynamic.model.DynamicIdleParking;

public class IdleHelper implements BaseData {

  public static IdleHelper getInstance() {
    return InstanceHolder.instance;
  }

  private IdleHelper() {
  }

  /**
   * The holder class is initialised only on the first getInstance call, so the single instance is
   * created lazily by the JVM's class initialisation.
   */
  private static class InstanceHolder {
    private static final IdleHelper instance = new IdleHelper();
  }

  private String getTitle(Dynamic dynamic) {
    DynamicIdle idle = dynamic.getIdle();
    DynamicIdleHouse house = dynamic.getHouse();
    DynamicIdleParking parking = dynamic.getCar();

    // Stays null when the post has none of the three parts, which leaves the title view empty and
    // hidden.
    String title = null;
    if (idle != null) {
      title = idle.getSubject();
    }
    if (house != null) {
      title = house.getSubject();
    }
    if (parking != null) {
      title = parking.getSubject();
    }

    return title;
  }

  public void setTitle(BaseActivity activity, TextView tv_title, Dynamic dynamic) {
    tv_title.setText(getTitle(dynamic));
    // Visibility follows the text actually set, so a null or empty subject hides the view.
    tv_title.setVisibility(tv_title.length() > 0 ? View.VISIBLE : View.GONE);
  }

  public void setBody(BaseActivity activity, TextView tv_body, Dynamic dynamic) {
    tv_body.setText(dynamic.getBody());
    tv_body.setVisibility(tv_body.length() > 0 ? View.VISIBLE : View.GONE);
  }


  public void setPrice(BaseActivity activity, TextView tv_price, Dynamic dynamic) {
    setPrice(activity, tv_price, null, dynamic);
  }

  public void setPrice(BaseActivity activity, TextView tv_price, TextView tv_price_original, Dynamic dynamic) {
    DynamicIdle idle = dynamic.getIdle();
    DynamicIdleHouse house = dynamic.getHouse();
    DynamicIdleParking parking = dynamic.getCar();

    // -1 means "not found". If no part supplies both a string resource and a price, the price view
    // is hidden.
    int resId = -1;
    double price = -1;

    if (idle != null) {
      resId = R.string.price;
      price = idle.getPrice();
    }
    if (house != null) {
      // House posts get their format string from the house object, while idle and parking posts
      // use fixed resources.
      resId = house.getPriceResId(activity);
      price = house.getPrice();
    }
    if (parking != null) {
      resId = R.string.price_idle;
      price = parking.getPrice();
    }

    if (resId == -1 || price == -1) {
      tv_price.setVisibility(View.GONE);
    } else {
      tv_price.setText(activity.getString(resId, NumberUtils.getPriceStr(price)));
      tv_price.setVisibility(View.VISIBLE);
    }

    // The struck-through market price appears only for idle-part posts of type "idle_1", and only
    // when the caller passed a second view. The three-argument setPrice passes null, so it never
    // touches an original-price view.
    if (idle != null && tv_price_original != null && "idle_1".equals(dynamic.getType())) {
      tv_price_original.setVisibility(View.VISIBLE);
      SpannableString spannableString = new SpannableString(activity.getString(R.string.price_original, NumberUtils.getPriceStr(idle.getPriceMarket())));
      // Subclassing StrikethroughSpan lets the struck text take the main_font_lv_1 colour after
      // the default paint update. The span covers the whole string.
      spannableString.setSpan(new StrikethroughSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(activity.getResColor(R.color.main_font_lv_1));
        }
      }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tv_price_original.setText(spannableString);
    } else if (tv_price_original != null) {
      tv_price_original.setVisibility(View.GONE);
    }
  }

  public void setTag(BaseActivity activity, TextView tv_rent_mode_house, TextView tv_type_parking, TextView tv_rent_mode_parking, Dynamic dynamic) {
    DynamicIdleHouse house = dynamic.getHouse();
    DynamicIdleParking parking = dynamic.getCar();

    // Each tag view is either set from its own part or cleared to null, so text from an earlier
    // call is not left behind.
    if (house != null) {
      tv_rent_mode_house.setText(house.getTypeName());
    } else {
      tv_rent_mode_house.setText(null);
    }
    tv_rent_mode_house.setVisibility(tv_rent_mode_house.length() > 0 ? View.VISIBLE : View.GONE);

    if (parking != null) {
      tv_type_parking.setText(parking.getTypeName());
      tv_rent_mode_parking.setText(parking.getRentWayName());
    } else {
      tv_type_parking.setText(null);
      tv_rent_mode_parking.setText(null);
    }
    tv_type_parking.setVisibility(tv_type_parking.length() > 0 ? View.VISIBLE : View.GONE);
    tv_rent_mode_parking.setVisibility(tv_rent_mode_parking.length() > 0 ? View.VISIBLE : View.GONE);
  }
}
