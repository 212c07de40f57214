/*
 * Shows a no-network screen with a refresh button, an optional prompt text and a waiting image. A
 * factory can store the prompt in the fragment arguments, and onCreateView reads it back when it
 * inflates the layout. The refresh click handler is held in a field and attached only during view
 * creation. So setRefreshListener must be called before the view is built, or the button will not
 * respond.
 */
package com.peldetec.wl.baby.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

public class NoNetworkFragment extends BaseFragment{
    /**
     * Bundle key shared by newInstanceWithMessage, which writes the prompt, and onCreateView,
     * which reads it.
     */
    private static final String PROMPT_MSG_KEY = "prompt_msg";
    private TextView messageView;
    private ImageView waitingImage;
    private View.OnClickListener refreshListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance outlives its view, so the view references are dropped here to
        // avoid holding the destroyed hierarchy. The listener stays for the next view.
        messageView = null;
        waitingImage = null;
    }

    public static NoNetworkFragment newInstance()
    {
        return new NoNetworkFragment();
    }

    public static NoNetworkFragment newInstanceWithMessage(String message)
    {
        NoNetworkFragment fragment = new NoNetworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROMPT_MSG_KEY, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NoNetworkFragment newInstanceWithMessageAndType(String message, int backType)
    {
        NoNetworkFragment fragment = new NoNetworkFragment();

        return fragment;
    }

    public void setRefreshListener(View.OnClickListener listener)
    {
        refreshListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_net_working, container, false);

        // Attaches whatever listener is stored at this moment; a listener set later does not reach
        // the existing button, and a null one leaves it without a click handler.
        view.findViewById(R.id.btn_refresh_net).setOnClickListener(refreshListener);
        messageView = (TextView)view.findViewById(R.id.tv_msg_waiting);
        waitingImage = (ImageView) view.findViewById(R.id.img_waiting);

        // With no arguments, or no prompt under the key, the layout's own text stays in place.
        if (getArguments() != null)
        {
            String message = getArguments().getString(PROMPT_MSG_KEY);
            if (message != null)
            {
                messageView.setText(message);
            }
        }

        return view;
    }
}
