/*
 * Opens AwardsActivity from the fragment's host activity when the rewards text is tapped, with no
 * extras and no result request.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Intent;
import android.view.View;

class RedFlowerRewardsClickListener  implements View.OnClickListener{
    final RedFlowerFragment fragment;

    RedFlowerRewardsClickListener(RedFlowerFragment redflowerfragment)
    {
        fragment = redflowerfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.startActivity(new Intent(fragment.getActivity(), AwardsActivity.class));
    }

}
