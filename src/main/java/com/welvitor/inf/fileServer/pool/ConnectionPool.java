/*
 * Hands out FastDFS tracker connections to a single tracker address. It creates at most size
 * connections and reuses the ones given back. Every pool method synchronizes on the pool, so wait
 * and notifyAll coordinate callers blocked in checkout with checkin and drop. A daemon timer runs
 * heartBeat on a fixed period to test idle connections and drop the dead ones. Each checked-out
 * connection must come back through checkin, or through drop if it failed.
 */
package com.welvitor.inf.fileServer.pool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.csource.fastdfs.ProtoCommon;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;

/**
 * Tracker 连接池：最多 size 个连接；空闲连接每 heartBeatTime 秒做一次 active test，失效的关闭丢弃。
 */
public class ConnectionPool {

	/** 每次等待空闲连接的时长（毫秒） */
	private static final long WAIT_MILLIS = 1000;

	private final TrackerGroup trackerGroup;
	private final int size;
	private final LinkedList<TrackerServer> idle = new LinkedList<TrackerServer>();
	/**
	 * Counts open connections, idle or checked out. drop lowers it so that checkout may create a
	 * replacement.
	 */
	private int created = 0;

	public ConnectionPool(String ip, int port, int size, int heartBeatTime) throws IOException {
		this.trackerGroup = new TrackerGroup(new InetSocketAddress[]{new InetSocketAddress(ip, port)});
		this.size = size;
		Timer heartBeat = new Timer("fastdfs-heartbeat", true);
		heartBeat.schedule(new TimerTask() {
			@Override
			public void run() {
				heartBeat();
			}
		}, heartBeatTime * 1000L, heartBeatTime * 1000L);
	}

	/**
	 * 取一个连接：有空闲的用空闲的，未满 size 时新建，否则最多等待 waitTimes 次
	 * @throws InterruptedException 等待被中断
	 * @throws IOException 连接不上 tracker
	 * @throws NullPointerException 等待后仍没有可用连接
	 */
	public synchronized TrackerServer checkout(int waitTimes) throws InterruptedException, IOException {
		// Each pass reuses an idle connection, creates one, or waits up to a second. For example,
		// waitTimes 2 gives three checks and two waits before the throw.
		for (int i = 0; ; i++) {
			if (!idle.isEmpty()) {
				return idle.removeFirst();
			}
			if (created < size) {
				// created is raised only after getConnection returns, so a failed connect does not
				// use up a slot.
				TrackerServer server = trackerGroup.getConnection();
				created++;
				return server;
			}
			if (i >= waitTimes) {
				throw new NullPointerException("no idle connection in pool after " + waitTimes + " waits");
			}
			wait(WAIT_MILLIS);
		}
	}

	/** 用完的连接放回池中 */
	public synchronized void checkin(TrackerServer server) {
		if (server != null) {
			idle.addLast(server);
			notifyAll();
		}
	}

	/** 出错的连接关闭并丢弃 */
	public synchronized void drop(TrackerServer server) {
		if (server == null) {
			return;
		}
		try {
			server.close();
		} catch (IOException e) {
			FileServerPoolSysout.warn("ConnectionPool drop close throw :" + e);
		}
		// This frees a slot, and notifyAll wakes waiters so one of them can create a replacement.
		created--;
		notifyAll();
	}

	private synchronized void heartBeat() {
		// Iterates over a copy because idle is changed inside the loop. The nested drop call
		// re-enters the same lock.
		for (TrackerServer server : new LinkedList<TrackerServer>(idle)) {
			boolean alive;
			try {
				alive = ProtoCommon.activeTest(server.getSocket());
			} catch (IOException e) {
				alive = false;
			}
			if (!alive) {
				idle.remove(server);
				drop(server);
			}
		}
	}
}
