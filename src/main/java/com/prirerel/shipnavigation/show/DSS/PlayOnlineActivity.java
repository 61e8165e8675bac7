/*
 * onCreate binds the views, prepares error-text lookup and the data adapter, then runs
 * loadChannels on a new thread. loadChannels makes blocking platform calls in a fixed order: set
 * server, login, query groups, collect their device ids, fetch those devices' channels. Results
 * and BusinessException messages go back through runOnUiThread. showChannels swaps the channel
 * list and the list adapter together. Taps start real-time play on the main thread, and onDestroy
 * stops play and logs out.
 */
package com.prirerel.shipnavigation.show.DSS;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.common.ErrorCodeParser;
import com.android.business.dpsdk.PlayWindow;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 在线视频播放页面: logs in to the video platform with the address and account of the settings, lists the channels
 * of the device tree and plays the channel tapped.
 */
public class PlayOnlineActivity extends Activity {
	/** Settings (PreferencesHelper keys): platform address (default Constants.SERVER_IP), port, user and password. */
	public static final String HOST = "HOST_HELP";
	public static final String PORT = "PORT_HELP";
	public static final String USER_NAME = "USER_NAME_HELP";
	public static final String PASSWORD = "PASSWORD_HELP";
	/**
	 * Port used when the settings hold no PORT value.
	 */
	private static final int DEFAULT_PORT = 9000;

	private DataAdapterInterface dataAdapter;
	private TextView statusView;
	private PlayWindow playWindow;
	private ListView channelList;
	/**
	 * Replaced as a whole in showChannels together with the list adapter, so a tap position always
	 * indexes the list shown.
	 */
	private List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_online);
		statusView = (TextView) findViewById(R.id.play_online_status);
		playWindow = (PlayWindow) findViewById(R.id.play_online_window);
		channelList = (ListView) findViewById(R.id.play_online_channels);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(channels.get(position));
			}
		});
		// Must run before any getErrorDesc call, including the ones in loadChannels and play.
		ErrorCodeParser.init(getApplicationContext());
		dataAdapter = DataAdapterImpl.getInstance().getDataAdapterInterface();
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadChannels();
			}
		}).start();
	}

	/** Runs off the main thread: login, groups, then the channels of their devices. */
	private void loadChannels() {
		try {
			PreferencesHelper settings = PreferencesHelper.getInstance(this);
			// Host falls back to Constants.SERVER_IP and port to 9000. User and password have no
			// fallback here.
			dataAdapter.initServer(settings.contains(HOST) ? settings.getString(HOST) : Constants.SERVER_IP,
					settings.contains(PORT) ? settings.getInt(PORT) : DEFAULT_PORT);
			dataAdapter.login(settings.getString(USER_NAME), settings.getString(PASSWORD), null, null, 0);
			// Collecting into a set drops ids shared between groups and keeps first-seen order.
			// For example, groups [d1,d2] and [d2,d3] give [d1,d2,d3].
			Set<String> deviceIds = new LinkedHashSet<String>();
			List<GroupInfo> groups = dataAdapter.queryGroup(null);
			// A null group list leaves the id set empty, and the empty list is still passed to
			// getDeviceList.
			if (groups != null) {
				for (GroupInfo group : groups) {
					deviceIds.addAll(group.getDeviceIds());
				}
			}
			DeviceWithChannelList devices = dataAdapter.getDeviceList(new ArrayList<String>(deviceIds));
			// A null device result becomes an empty list, so the screen shows no channels rather
			// than failing.
			final List<ChannelInfo> found = devices == null ? new ArrayList<ChannelInfo>() : devices.getChannels();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showChannels(found);
				}
			});
		} catch (final BusinessException e) {
			// The error code becomes text only on the main thread, because the TextView must not
			// be touched from the loader thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					statusView.setText(ErrorCodeParser.getErrorDesc(e.errorCode));
				}
			});
		}
	}

	private void showChannels(List<ChannelInfo> found) {
		channels = found;
		List<String> names = new ArrayList<String>();
		for (ChannelInfo channel : found) {
			names.add(channel.getName());
		}
		channelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		statusView.setText(R.string.play_online_choose);
	}

	private void play(ChannelInfo channel) {
		try {
			int result = playWindow.startRealPlay(dataAdapter.getDPSDKEntityHandle(), channel.getUuid());
			// A result of 0 means playback started and shows the channel name. Any other code goes
			// through ErrorCodeConvertor before its description is looked up.
			statusView.setText(result == 0 ? channel.getName()
					: ErrorCodeParser.getErrorDesc(ErrorCodeConvertor.convert(result)));
		} catch (BusinessException e) {
			statusView.setText(ErrorCodeParser.getErrorDesc(e.errorCode));
		}
	}

	@Override
	protected void onDestroy() {
		// Playback stops on the main thread first. Logout then runs on its own thread, and the
		// activity does not wait for it.
		playWindow.stopRealPlay();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					dataAdapter.logout();
				} catch (BusinessException e) {
					e.printStackTrace();
				}
			}
		}).start();
		super.onDestroy();
	}
}
