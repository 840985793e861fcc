/*
 * Android service that hosts the remote-control endpoints. onCreate loads the device identity into
 * static fields, starts an HTTP server, a TCP command server and an mDNS advertisement, registers
 * the name and package receivers, and binds a plugin service when one is found. TCP callbacks run
 * on client threads and reach this service only through eventHandler, whose callback then calls
 * the subclass hooks onConnected, onDisconnected and onRemoteCommand. onDestroy tears these pieces
 * down and then asks ServiceLauncher to start a remote-control service again.
 */
package com.zentevio.tv.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;

import com.tv.background.ReportClient;
import com.zentevio.tv.bean.DeviceInfo;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.device.DeviceProfiles;
import com.zentevio.tv.device.LayoutAdapter;
import com.zentevio.tv.device.PackageHelper;
import com.zentevio.tv.device.PrefUtils;
import com.zentevio.tv.http.server.ServerRouter;
import com.zentevio.tv.input.EventFilterChain;
import com.zentevio.tv.input.HandlerChain;
import com.zentevio.tv.mdns.MdnsAdvertiser;
import com.zentevio.tv.mdns.MdnsController;
import com.zentevio.tv.plugin.PluginPackage;
import com.zentevio.tv.tcp.RequestHandler;
import com.zentevio.tv.tcp.TcpServer;

import java.io.File;
import java.io.IOException;

/**
 * 服务对象
 */
public abstract class KDService extends Service
{
	/**
	 * 设备接收到的请求会先经过此对象过滤之后，再递交给connectionManager处理
	 */
	EventFilterChain requestRouter;
	/**
	 * 连接管理对象，优先处理经过过滤的请求
	 */
	HandlerChain connectionManager;
	/** Package功能封装对象 */
	PackageHelper packageHelper;
	
	/**
	 * 设备类型
	 */
	public static int deviceType;
	/**
	 * 设备名称
	 *
	 * 未设置时默认为产品名称，产品名称为空时为“客厅电视”
	 */
	public static volatile String deviceName;
	/** 产品名称 */
	public static String productName;
	public static String packageName;
	/** HTTP服务端口 */
	public static int httpPort;
	/** TCP服务端口 */
	public static int tcpPort;
	
	/**
	 * Built in onCreate with no Looper argument, so it runs on the thread that calls onCreate.
	 * Message 1 comes from ConnectedCallback, 2 from DisconnectedCallback and 3 from
	 * ServiceRequestHandler, so it must exist before the TCP server starts accepting clients.
	 */
	Handler eventHandler;
	
	private TcpServer tcpServer;
	private ServerRouter httpServer;
	private MdnsController mdnsController;
	
	/**
	 * Created at field initialization, before onCreate; it reads requestRouter, connectionManager
	 * and eventHandler only when a command arrives, by which time onCreate has set them.
	 */
	private RequestHandler requestHandler = new ServiceRequestHandler(this);
	private Handler.Callback messageCallback = new ServiceMessageCallback(this);
	private NameChangeReceiver nameReceiver;
	private PackageReceiver packageReceiver;
	
	ServiceConnection pluginConnection = new RemoteServiceConnection(this);
	/** 插件信息，可能为null */
	PluginPackage pluginInfo;
	/**
	 * Always created in onCreate, even without a plugin, so onDestroy always has an object to pass
	 * to unbind.
	 */
	PluginConnector pluginConnector;
	
	
	
	
	@Override
	public void onCreate()
	{
		ReportClient.getInstance(this.getApplicationContext()).sendReport();
		LayoutAdapter.init(this);
		AppRegistry.init(this.getApplicationContext());
		ClientInfo.init(this.getApplicationContext());
		
		// The profile name becomes productName and the default device name; a null or empty name
		// falls back to the fixed label.
		DeviceInfo info = DeviceProfiles.load(this, true);
		KDService.deviceType = info.profile;
		KDService.productName = info.name;
		KDService.packageName = this.getPackageName();
		String defaultName = (info.name != null && info.name.length() > 0) ? info.name : "客厅电视";
		// A name saved by NameChangeReceiver under this key overrides the default on every start.
		KDService.deviceName = PrefUtils.getString(this.getApplicationContext(), "com.zentevio.tv.name.changed", defaultName);
		
		// Start Http Server
		try
		{
			this.httpServer = new ServerRouter(this);
			this.httpServer.start();
			KDService.httpPort = this.httpServer.getPort();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}

		this.eventHandler = new Handler(this.messageCallback);
		Context context = this.getApplicationContext();
		this.packageHelper = new PackageHelper(context);
		
		this.nameReceiver = new NameChangeReceiver(this);
		this.nameReceiver.register();
		this.packageReceiver = new PackageReceiver(this);
		this.packageReceiver.register();
		
		// 构造请求路由对象
		this.requestRouter = new EventFilterChain();
		
		// 创建连接管理对象，连接管理对象优先处理收到的请求。
		this.connectionManager = new HandlerChain(this.getApplicationContext());
		this.connectionManager.prepare();
		
		// 创建TCP socket服务，等待客户端连接并接收数据
		this.tcpServer = new TcpServer();
		// TcpServer has already bound its port in its constructor; the handler and listeners are
		// set before start() so the first accepted client sees them.
		this.tcpServer.setRequestHandler(this.requestHandler);
		this.tcpServer.setConnectedListener(new ConnectedCallback(this));
		this.tcpServer.setDisconnectedListener(new DisconnectedCallback(this));
		this.tcpServer.start();
		KDService.tcpPort = this.tcpServer.getPort();
		
		Intent intent = new Intent("com.zentevio.tv.server.changed");
		intent.putExtra("tcp_port", this.tcpServer.getPort());
		// Limits the port announcement to receivers inside this app's own package.
		intent.setPackage(this.getPackageName());
		this.sendBroadcast(intent);
		
		// register mdns service
        int tcpPort = this.tcpServer.getPort();
        this.mdnsController = new MdnsAdvertiser(tcpPort);
        // Registers with the name current at this moment; a later name change only updates the
        // static field and does not re-register.
        this.mdnsController.register(KDService.deviceName);
        
        // 查询插件信息，存在时连接插件服务
        this.pluginInfo = PluginPackage.findInstalled(this);
        this.pluginConnector = new PluginConnector(this);
        if (this.pluginInfo != null)
        {
        	PluginConnector.bind(this.pluginConnector);
        }
	}
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// 插件包尚未安装时，交由子类处理插件文件
		if (this.pluginInfo != null)
		{
			PackageInfo info = this.packageHelper.getPackageInfo(this.pluginInfo.packageName);
			if (info == null)
			{
				// Runs on every start command while the plugin package is still not installed,
				// handing the plugin file to the subclass.
				this.onPluginReady(this.pluginInfo.getFile());
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy()
	{
		// Unbinding comes first, before the receivers and servers that the plugin connection's
		// callbacks rely on are shut down.
		PluginConnector.unbind(this.pluginConnector);
		
		this.nameReceiver.unregister();
		this.packageReceiver.unregister();
		
		// Stop Http Server
		if (this.httpServer != null)
		{
			this.httpServer.stop();
		}
		
		// Stop Tcp Server
		this.tcpServer.stop();
		
		// Unregister mdns service
        this.mdnsController.unregister();
		
        this.connectionManager.finalize();
        
        if (this.pluginInfo != null)
        {
        	this.pluginInfo.finalize();
        }
        
        // After teardown, starts a remote-control service again through the three-step search in
        // ServiceLauncher.
        ServiceLauncher.startRemoteService(this);
	}
	
	
	
	
	/**
	 * Default does nothing and returns false; subclasses override it to receive commands that
	 * ServiceRequestHandler left unhandled, on eventHandler's thread. ServiceMessageCallback
	 * ignores the return value.
	 */
	protected boolean onRemoteCommand(Command command)
	{
		return false;
	}
	
	protected abstract void onPluginReady(File file);
	protected abstract void onConnected();
	protected abstract void onDisconnected();
}
