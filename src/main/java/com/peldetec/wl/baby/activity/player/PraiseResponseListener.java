/*
 * Handles the praise reply: dismisses the waiting dialog and, on success, shows the server's count
 * on the praise button. It also copies that count, with a praised mark, into currentProgram. The
 * program and pack ids are captured when the request is built.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.Praise;
import com.peldetec.wl.baby.model.homepage.PraiseClick;
import com.peldetec.wl.baby.util.ToastUtil;

class PraiseResponseListener implements Response.Listener<String> {

	final PlayerBaseFragment owner;

	private final int programId;
	private final int packId;

	PraiseResponseListener(PlayerBaseFragment playerBaseFragment, int program_id,
			int pack_id) {
		owner = playerBaseFragment;
		programId = program_id;
		packId = pack_id;
	}

	public void onResponse(String s) {
		handlePraiseResponse(s);
	}

	public void handlePraiseResponse(String response) {

		owner.dismissWaitingDialog();
		PraiseClick click = FastJsonHelper.fromJson(response, PraiseClick.class);
		if (click != null && click.isReturnSuccess()) {
			owner.praiseCount = click.getPraise_count();
			owner.praiseButton.setText(owner.praiseCount + "");
			// Result 1 is a new praise and is saved to the local database that refreshPraiseState
			// reads; any other result saves nothing.
			if (click.getResult() == 1) {
				Praise praise = new Praise();
				praise.is_praise = 1;
				praise.programId = programId;
				praise.packId = packId;
				owner.dbManager.savePraise(praise);
				ToastUtil.show(owner.getActivity(), "点赞成功！");
			} else {
				ToastUtil.show(owner.getActivity(), "已点赞！");
			}
			if (owner.currentProgram != null) {
				owner.currentProgram.setPraise_count(owner.praiseCount);
				owner.currentProgram.setIs_praise(1);
			}

		} else {
			// An unparsable reply shows no toast.
			if (click != null) {
				ToastUtil.show(owner.getActivity(), click.getMsg());
			}
		}
	}
}
