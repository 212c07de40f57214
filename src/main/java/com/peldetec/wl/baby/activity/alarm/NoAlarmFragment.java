/*
 * Placeholder fragment shown when a list is empty; its message depends on type: 0 alarms, 1
 * countdowns, 2 records. onCreateView reads type only once, so setType must be called before the
 * view is created; unset, it stays 0 and shows the alarm message.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseFragment;

/**
 *
 * 无数据提示界面的Fragment
 *
 */
public class NoAlarmFragment extends BaseFragment
{

    private TextView  textView;
    private ImageView iconView;

    //0：无闹钟数据提示
    //1：无倒计时提示
    //2：无记录数据提示
    private int type;

    public static NoAlarmFragment newInstance() {
        return new NoAlarmFragment();
    }

    public NoAlarmFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        //设置布局文件
        View view = inflater.inflate(R.layout.fragment_no_alarm,
                container,
                false);
        // The icon is only looked up; its image comes from the layout and is not changed here.
        textView = (TextView) view.findViewById(R.id.tv_no_alarm);
        iconView = (ImageView) view.findViewById(R.id.iv_no_alarm);

        // Any type outside 0 to 2 leaves the text from the layout file.
        switch (type)
        {
        case 0:
            //设置无闹钟数据的显示内容
            textView.setText("暂无闹钟数据\n点击右上角添加一个吧");
            break;

        case 1:
            //设置无倒计时数据的显示内容
            textView.setText("暂无倒计时数据\n点击右上角添加一个吧");
            break;

        case 2:
            //设置无记录数据的显示内容
            textView.setText("暂无记录数据\n点击右上角添加一个吧");
            break;
        }

        return view;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the reference lets the ImageView be collected once the fragment is destroyed.
        iconView = null;
    }
}
