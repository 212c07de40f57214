/*
 * Lists the stored ring paths and marks the one matching the incoming "ring_path" extra. The list
 * is kept in a disk cache as JSON. On back it stops playback, picks the selected path, writes the
 * list back to the cache and returns the choice as "count_path". ringPaths and selectedFlags are
 * parallel lists shared with the inner adapter, which reads the activity's fields instead of
 * keeping its own.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundRecordActivity extends BaseNetCompatActivity {
	private RecyclerView recyclerView;
	/**
	 * Ring paths in display order; index i is also the "mPath" + i key used when saving.
	 */
	ArrayList<String> ringPaths;
	private TextView recordText;
	private TextView backText;
	ImageView ringIcon;
	private String ringPath;
	RelativeLayout ringLayout;
	/**
	 * One flag per entry of ringPaths, same index.
	 */
	ArrayList<Boolean> selectedFlags;
	boolean hasRingSelected;
	MediaPlayer player;
	AudioManager audioManager;
	AudioManager.OnAudioFocusChangeListener focusListener;
	RecordPopupWindow recordPopup;
	SoundAdapter adapter;
	/**
	 * Path returned to the caller; stays "default" when no list entry is selected.
	 */
	String countPath;
	private JSONObject rootJson;
	private JSONArray alarmPathArray;
	private String alarmPathJson;
	private JSONObject itemJson;

	@Override
	public void onDestroy() {
		super.onDestroy();
		recyclerView = null;
		adapter = null;
		ringPaths = null;
		countPath = null;
		selectedFlags = null;
		rootJson = null;
		alarmPathArray = null;
		alarmPathJson = null;
		itemJson = null;
		player = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound);
		recyclerView = (RecyclerView) findViewById(R.id.rcv_add_sound);
		adapter = new SoundAdapter(new ArrayList<String>());
		recyclerView.setAdapter(adapter);
		recyclerView.setClickable(false);
		recyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
		DividerItemDecoration dec = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		dec.setDividerLeft(DensityUtil.dpToPx(this, 10.0F));
		dec.setDividerRight(DensityUtil.dpToPx(this, 10.0F));
		recyclerView.addItemDecoration(dec);
		recordText = (TextView) findViewById(R.id.tv_record);
		backText = (TextView) findViewById(R.id.tv_sound_record_back);
		ringIcon = (ImageView) findViewById(R.id.iv_start_ring);
		ringPath = getIntent().getStringExtra("ring_path");
		countPath = "default";
		ringPaths = new ArrayList<String>();
		selectedFlags = new ArrayList<Boolean>();
		hasRingSelected = false;
		// This player is separate from the adapter's own player; onBackPressed stops both.
		player = new MediaPlayer();
		// Replaces the list the adapter constructor stored in ringPaths. With an empty cache the
		// adapter shows no rows and updateData is skipped.
		ringPaths = loadRings();
		if (ringPaths != null && ringPaths.size() > 0) {
			for (int i = 0; i < ringPaths.size(); ++i) {
				// A null ring_path selects nothing. Every entry equal to it is flagged, so a
				// duplicate path gives two selected rows.
				if (ringPath != null && ringPath.equals(ringPaths.get(i))) {
					selectedFlags.add(true);
				} else {
					selectedFlags.add(false);
				}
			}
			adapter.updateData(ringPaths, selectedFlags);
		}
		// 播放声音的类，用来管理音频焦点
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 实例化音频焦点监听器
		focusListener = new RecordAudioFocusListener(this);
		recordText.setOnClickListener(new SoundAddClickListener(this));
		backText.setOnClickListener(new SoundConfirmClickListener(this));
		ringLayout = (RelativeLayout) findViewById(R.id.rl_ring);

		// If a list row is selected, the fixed ring row is drawn white and its icon hidden.
		// Otherwise that row gets #F3FFDD, the colour bindViewHolder uses for selected rows.
		if (selectedFlags.contains(true)) {
			ringLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			ringIcon.setVisibility(View.INVISIBLE);
			hasRingSelected = true;
		} else {
			ringLayout.setBackgroundColor(Color.parseColor("#F3FFDD"));
		}
		ringLayout.setOnClickListener(new SoundPlayToggleListener(this));
	}

	public void stopPlayer() {
		// Only stops while sound is playing.
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	@Override
	public void onBackPressed() {
		// Stops the adapter's player first, then stops and releases the activity's own player.
		adapter.stopPlayback();
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
		}
		if (selectedFlags != null) {
			// The last selected index wins: with flags [true, false, true], countPath becomes
			// ringPaths.get(2).
			for (int i = 0; i < selectedFlags.size(); ++i) {
				if (selectedFlags.get(i)) {
					countPath = ringPaths.get(i);
				}
			}
		} else {
			countPath = "default";
		}
		// The list is written back so changes made on this screen stay in the cache.
		saveRings(ringPaths);
		// Reuses the launching intent, so the original "ring_path" extra goes back along with
		// "count_path".
		Intent back = getIntent();
		back.putExtra("count_path", countPath);
		setResult(Activity.RESULT_OK, back);
		finish();
	}

	/**
	 * Writes {"alarm_path":[{"mPath0":p0},{"mPath1":p1},...]} under the cache key
	 * "alarm_paths_array". A null list writes an empty array.
	 */
	void saveRings(ArrayList<String> alarmPaths) {
		alarmPathArray = null;
		alarmPathArray = new JSONArray();
		rootJson = new JSONObject();
		if (alarmPaths != null) {
			for (int i = 0; i < alarmPaths.size(); ++i) {
				itemJson = new JSONObject();
				try {
					// The key includes the position, so loadRings must read entries in the same
					// order to find "mPath" + i.
					itemJson.put("mPath" + i, alarmPaths.get(i));
					alarmPathArray.put(itemJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			rootJson.put("alarm_path", alarmPathArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		alarmPathJson = null;
		alarmPathJson = rootJson.toString();
		writeDiskCache("alarm_paths_array", alarmPathJson);
	}

	/**
	 * Reverses saveRings: returns an empty list when nothing is cached. On a JSON error it returns
	 * whatever entries were read before the failure.
	 */
	private ArrayList loadRings() {
		ArrayList list = new ArrayList();
		try {
			if (readDiskCache("alarm_paths_array") == null)
				return list;
			rootJson = new JSONObject(readDiskCache("alarm_paths_array"));
			if (rootJson != null) {
				alarmPathArray = rootJson.getJSONArray("alarm_path");
				if (alarmPathArray != null) {
					for (int i = 0; i < alarmPathArray.length(); ++i) {
						itemJson = alarmPathArray.getJSONObject(i);
						// Entry i is read with key "mPath" + i; this matches only lists saved in
						// order by saveRings.
						list.add(itemJson.getString("mPath" + i));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * adapter for sounds
	 */
	public class SoundAdapter extends RecyclerView.Adapter {
		final SoundRecordActivity activity = SoundRecordActivity.this;
		public SoundAdapter(ArrayList<String> paths) {
			if (paths != null) {
				// Stores the given list into the activity's ringPaths, not into the adapter,
				// because getItemCount reads that field.
				ringPaths = paths;
			}
		}

		public SoundViewHolder createSoundViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(SoundRecordActivity.this).inflate(
					R.layout.list_item_add_sound, parent, false);
			return new SoundViewHolder(view);
		}

		/**
		 * 显示title，以及音频是否为选中状态
		 */
		public void bindViewHolder(final SoundViewHolder holder, final int position) {
			if (ringPaths != null) {
				// Rows are titled by position: position 0 shows "铃音1".
				holder.nameText.setText("铃音" + (position + 1));
			}
			if (selectedFlags.get(position)) {
				holder.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
			} else {
				holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			// The delete callback and click listener are rebuilt on each bind because recycled
			// holders move to new positions.
			holder.dialog.setCallback(new SoundDeleteDialogListener(this,
					holder, position));
			if (selectedFlags.get(position)) {
				holder.selectIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectIcon.setVisibility(View.INVISIBLE);
			}
			holder.itemView.setOnClickListener(new SoundItemClickListener(this,
					position, holder));
		}

		/**
		 * 获取列表项数目
		 */
		@Override
		public int getItemCount() {
			return ringPaths.size();
		}

		/**
		 * 刷新data，用于刷新adapter的音频列表以及选中状态列表
		 */
		public void updateData(ArrayList<String> data,
				ArrayList<Boolean> selectedFlag) {
			// Swaps both parallel lists together and redraws all rows.
			SoundRecordActivity.this.ringPaths = data;
			SoundRecordActivity.this.selectedFlags = selectedFlag;
			this.notifyDataSetChanged();
		}

		/**
		 * 停止铃声播放
		 */
		public void stopPlayback() {
			// Acts only when this adapter's player has been set and is playing.
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		}

		public MediaPlayer player;

		/**
		 * 声音item的单击长按管理器
		 */
		class SoundViewHolder extends RecyclerView.ViewHolder {
			/**
			 * Each holder owns its own delete warning dialog. The long-click listener is attached
			 * once here because it is not tied to a position, while the dialog callback is set per
			 * bind.
			 */
			public final TextView nameText;
			public final ImageView selectIcon;
			WarningDialogFragment dialog;

			public SoundViewHolder(View itemView) {
				super(itemView);
				nameText = (TextView) itemView
						.findViewById(R.id.tv_sound_name);
				selectIcon = (ImageView) itemView
						.findViewById(R.id.iv_sound_select);
				dialog = new WarningDialogFragment();
				dialog.setTitle("温馨提示");
				dialog.setMessage("确认删除铃音吗？");
				itemView.setOnLongClickListener(new SoundItemLongClickListener(
						this,SoundAdapter.this));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Both overrides only delegate to the typed helpers above, casting the holder back to
			// SoundViewHolder.
			return createSoundViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			bindViewHolder((SoundViewHolder) holder, position);
		}
	}
}
