/*
 * Queues local broadcasts and sends them from a background thread in batches. After the first
 * queued item arrives, the thread waits delayMilliSec, drains everything else queued, keeps only
 * the last broadcast for each action and extend pair, and sends each survivor through
 * BroadCase.send. init must be called to start that thread; until then broadcasts only pile up in
 * the queue.
 */
package com.android.business.common;

import android.content.Context;
import android.os.Bundle;

import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class ActionDelayBroadCast {
	/**
	 * Static, so every instance feeds one shared queue, and each init call starts another consumer
	 * thread that competes for it.
	 */
	private static LinkedBlockingDeque<BroadcastInfo> sendQueue = new LinkedBlockingDeque<BroadcastInfo>();
	Thread thread;
	int delayMilliSec = 0;
	
	private static class BroadcastInfo{
		String action;
		Bundle bundle;
		Context context;
		String extend;
	}
	
	/**
	 * Leaves extend null, so its merge key is the action followed by "null"; two such sends of "A"
	 * inside one window yield one broadcast carrying the later bundle.
	 */
	public void send(String action, Bundle bundle, Context context) throws BusinessException{
		BroadcastInfo broadcast = new BroadcastInfo();
		broadcast.action = action;
		broadcast.bundle = bundle;
		broadcast.context = context;
		//2.add new broadcast to queue.
		addNewBroadcastToQueue(broadcast);
	}
	
	public void send(String action, String extend,Bundle bundle, Context context) throws BusinessException{
		BroadcastInfo broadcast = new BroadcastInfo();
		broadcast.action = action;
		broadcast.bundle = bundle;
		broadcast.context = context;
		broadcast.extend = extend;
		//2.add new broadcast to queue.
		addNewBroadcastToQueue(broadcast);
	}

	public void init() {
		// Default collection window of 60 ms.
		this.delayMilliSec = 60;
		//1.create thread, and start thread
		startThread();
	}

	public void init(int delayMilliSec) {
		this.delayMilliSec = delayMilliSec;
		//1.create thread, and start thread
		startThread();
	}

	private void addNewBroadcastToQueue(BroadcastInfo broadcast) {
		this.sendQueue.add(broadcast);
	}

	private void startThread() {
		thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					while(true)
					{
						BroadcastInfo firstItem = sendQueue.take();
						// The sleep after taking the first item is the window in which further
						// sends pile up and get merged.
						Thread.sleep(delayMilliSec);
						
						ArrayList<BroadcastInfo> broadcasts = new ArrayList<BroadcastInfo>();
						broadcasts.add(firstItem);
						sendQueue.drainTo(broadcasts);
						
						// later broadcasts with the same action and extend replace earlier ones
						Map<String, BroadcastInfo> actionMap = new HashMap<String, BroadcastInfo>();
						for(BroadcastInfo broadcastInfo : broadcasts){
							actionMap.put(broadcastInfo.action+broadcastInfo.extend, broadcastInfo);
						}
						
						Collection<BroadcastInfo> toBeSend = actionMap.values();
						// HashMap values come back in no set order, so sends within one batch may
						// not follow arrival order.
						for(BroadcastInfo broadcastInfo : toBeSend){
							try {
								BroadCase.send(broadcastInfo.action, broadcastInfo.bundle, broadcastInfo.context);
							} catch (BusinessException e) {
								e.printStackTrace();
							}
						}
					}
				}catch(InterruptedException e){
					e.printStackTrace();
				}finally{
					// When the loop ends through interruption, a fresh consumer thread is started
					// so the queue keeps draining.
					startThread();
				}
			}
		});
		
		thread.start();
	}
}
