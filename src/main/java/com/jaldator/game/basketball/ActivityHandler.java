/*
 * Runs UI requests posted from elsewhere on this handler's thread, choosing by message.what: 0
 * shows and 1 hides the activity's ad view, 4 shows a long toast, 5 and 6 open the activity's
 * more-games and feedback screens, and 8 ends the process.
 */
package com.jaldator.game.basketball;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ActivityHandler extends Handler
{
    final GameActivity activity;

    ActivityHandler(GameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 0)
        {
            // The ad view may be null, so both show and hide check it before touching it.
            if (activity.adView != null)
            {
                activity.adView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (message.what == 1)
            {
                if (activity.adView != null)
                {
                    activity.adView.setVisibility(View.INVISIBLE);
                }

                return;
            }

            if (message.what != 2 && message.what != 3)
            {
                if (message.what == 4)
                {
                    // Code 4 expects message.obj to be a String, and any other type throws
                    // ClassCastException here.
                    String text = (String)message.obj;
                    Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
                    // Styling is applied before show(), so the toast appears already decorated.
                    ToastUtil.decorate(activity.getApplicationContext(), toast);
                    toast.show();
                    return;
                }

                if (message.what == 5)
                {
                    activity.showMoreGames();
                    return;
                }

                if (message.what == 6)
                {
                    activity.showFeedback();
                    return;
                }

                if (message.what == 7)
                {
                    return;
                }

                if (message.what == 8)
                {
                    System.exit(0);
                    return;
                }
            }
        }
    }
}
