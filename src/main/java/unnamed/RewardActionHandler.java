/*
 * Dispatches on the map's action value: grant builds a reward for the listener, video_start and
 * video_complete call the matching methods, and any other or missing action is ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * Dispatches reward events to a {@link RewardListener}.
 */
public final class RewardActionHandler implements RouteHandler<Object>
{
	public final RewardListener rewardListener;

	public RewardActionHandler(RewardListener rewardedAdListener)
	{
		rewardListener = rewardedAdListener;
	}

	@Override
	public final void onEvent(Object webView, Map<String, String> map)
	{
		String action = map.get("action");
		if ("grant".equals(action))
		{
			int amount;
			RewardItem reward;

			try
			{
				// A missing or non-numeric amount, or an empty type, still notifies the listener
				// but with null; amount "5" and type "coins" give RewardItem("coins", 5).
				amount = Integer.parseInt(map.get("amount"));
				String type = map.get("type");
				reward = TextUtils.isEmpty(type) ? null : new RewardItem(type, amount);
			}
			catch (NumberFormatException ignore)
			{
				reward = null;
			}

			rewardListener.onRewardGranted(reward);
		}
		else
		{
			if ("video_start".equals(action))
				rewardListener.onVideoStart();
			else if ("video_complete".equals(action))
				rewardListener.onVideoComplete();
		}
	}
}
