/*
 * Shares a gems and gold score as plain text, formatting tv_coins with both values and offering it
 * through a chooser with no title.
 */
package com.syrerix.lucky.prank.data;

import android.app.Activity;
import android.content.Intent;

import com.syrerix.lucky.prank.R;

public class Tools {

    public static void methodShare(Activity activity, String gems, String gold) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.tv_coins, gems, gold));
        activity.startActivity(Intent.createChooser(share, null));
    }
}
