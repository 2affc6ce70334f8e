/*
 * Runs ONU commands over a Telnet connection, either one command looked up by id or a batch
 * selected by attribute bits. Each command bean supplies a combiner that builds the text to send
 * and a parser that turns the reply into a map, and execCmd joins them through the TelnetClient.
 * execBatchOrSingle dispatches on key_cmd_type and key_cmd_id. Batch results go to the OnuNotify
 * callback instead of being returned, and stopFlag is shared between a running batch loop and a
 * later stop request.
 */
package com.ralvivan;

import android.text.TextUtils;
import android.util.Log;

import com.ralvivan.OnuDefs.CmdCode;
import com.ralvivan.OnuDefs.CmdExecType;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ONU命令执行器
 */
public class OnuCmdExecutor
{
	private static final String TAG = OnuCmdExecutor.class.getSimpleName();
	private OnuNotify notifier = null;  //回调类
	private TelnetClient connector = null; //连接实例
	private OnuCmdManager cmdManager = null; //命令管理器
	/**
	 * Checked before each command and after each pass; a CMD_CODE_ALL_STOP request sets it, and a
	 * new batch request clears it.
	 */
	private boolean stopFlag = false;//批量执行结束控制标识
	
	/**
	 * 构造函数
	 */
	public OnuCmdExecutor(OnuNotify notify,TelnetClient connector,OnuCmdManager iOnuCmdManager)
	{
		this.notifier = notify;
		this.connector = connector;
		this.cmdManager = iOnuCmdManager;
	}
	
	/**
	 * 执行指令
	 * @param cmd 指令
	 * @param cmdParams 用户参数
	 * @return Map 指令执行后返回的键值对映射
	 * @throws IOException 执行出现异常
	 */
	public synchronized HashMap<String,Object> execCmd(OnuCmd cmd,HashMap<String,Object> cmdParams)
	throws ParseException,IOException
	{
		if(cmd == null){
			throw new InvalidParameterException("cmd 不能为空!");
		}
		
		// A bean without a parser or combiner is rejected with IllegalStateException instead of
		// returning null.
		OnuCommand parser = cmd.getCmdParser();
		OnuCommand comber = cmd.getCmdComb();
		if(parser == null || comber == null){
			throw new IllegalStateException(cmd.getCmdName() + ":命令解析器或组合器无效");
		}
		
		// Stays null when the built command is empty or the send is interrupted, so callers must
		// handle a null map.
		HashMap<String,Object> ret = null;
		try
		{
			String cmdString = comber.buildCommand(cmdParams);
			if(!TextUtils.isEmpty(cmdString)){
				String res = connector.sendCommand(cmdString, cmd.getWaitTime());
				ret = parser.parseResult(res);
			}
			else{
				Log.e(TAG, "这是个神奇的情况-->" + cmdString);
			}
		}
		catch(InterruptedException e){}
		catch(IOException e)
		{
			LogUtil.error(TAG, "execOnuCmd:" + cmd.getCmdName() + "," + e.toString());
			// The IOException is rethrown with the command name in its message and the original
			// exception as its cause.
			throw new IOException("execOnuCmd:" + cmd.getCmdName(), e);
		}
		
		return ret;
	}

	/**
	 * 执行命令(批量或单例)
	 * @param params 命令执行参数，含指令执行 类型 和 指令编码
	 * @return 指令执行 Map
	 */
	public HashMap<String,Object> execBatchOrSingle(HashMap<String,Object> params) throws Exception
	{
		// Batch requests return this map empty, because their results reach only the notifier.
		HashMap<String,Object> mapRet = new HashMap<String,Object>();
		// 判断参数是否为空
		if(params != null)
		{
			// 获取数据
			Object cmdType = params.get("key_cmd_type");
			Object cmdID   = params.get("key_cmd_id");
			// 参数校验
			if(cmdType == null){
				LogUtil.error(TAG, "没有找到key_cmd_type,请检查!");
				throw new Exception("没有找到key_cmd_type,请检查!");
			}
			if(cmdID == null){
				LogUtil.error(TAG, "没有找到key_cmd_id,请检查!");
				throw new Exception("没有找到key_cmd_id,请检查!");
			}
			
			// An EPON ONU sets bit 0x20000 and a GPON ONU sets 0x10000. Any other type sets
			// neither, and the batch lookup then carries no PON bit.
			int cmdAttributePonType = 0;
			switch(OnuState.getInstance().getOnuType()){
			case EPON:cmdAttributePonType |= 0x20000;break;			//EPON 属性
			case GPON:cmdAttributePonType |= 0x10000;break;			//GPON 属性
			default:break;
			}
			
			// cmdType must be a CmdExecType, or the cast throws ClassCastException.
			switch((CmdExecType)cmdType)
			{
				// 1.批量执行
				case CMD_EXEC_TYPE_BATCH:
					if(cmdID instanceof CmdCode)
					{
						switch((CmdCode)cmdID)
						{
						case CMD_CODE_ALL_CONFIG_GET:
							stopFlag = false;
							// For an EPON ONU this passes 0x20201 (GET, EPON and config bits) and
							// runs exactly one pass.
							execBatch((1|cmdAttributePonType|0x200), 1);	//GET | 配置
							break;
						case CMD_CODE_ALL_STATISTIC:
							stopFlag = false;
							// Statistics repeat every 500 ms until a stop request, and the call
							// blocks its thread for that whole time.
							execBatch((1|cmdAttributePonType|0x100), -1);	//GET | 统计
							break;
						case CMD_CODE_ALL_STOP:
							stopFlag = true;
							break;
						default:
							break;
						}
					}
					else{
						LogUtil.error(TAG, "CMDID 错误[" + cmdID + "],没有该批量类型!");
						throw new Exception("CMDID 错误[" + cmdID + "],没有该批量类型!");
					}
					
					break;
				// 2.单例执行
				case CMD_EXEC_TYPE_SINGLETON:
					// The id must be an Integer. The whole params map, including both control
					// keys, goes to the combiner, and a null bean makes execCmd throw
					// InvalidParameterException.
					OnuCmd cmd = cmdManager.getBean((Integer)cmdID);
					
					mapRet = execCmd(cmd,params);
					break;
				default:
					break;
			}
		}
		else{
			throw new NullPointerException("params is null");
		}
		return mapRet;
	}
	
	/**
	 * 执行批量命令-循环执行
	 * @param cmdAttr 批量命令属性
	 * @param times 执行次数(-1 表示循环执行直到停止)
	 */
	private void execBatch(int cmdAttr,int times) throws Exception
	{
		// These checks only log which attribute bits are set; they do not change what runs.
		if((cmdAttr&0x200) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_CONFIG");
		}
		if((cmdAttr&0x20000) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_EPON");
		}
		if((cmdAttr&1) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_GET");
		}
		if((cmdAttr&0x10000) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_GPON");
		}
		if((cmdAttr&2) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_SET");
		}
		if((cmdAttr&0x100) >0){
			LogUtil.info(TAG, "批量命令属性:CMD_ATTR_STATISTIC");
		}
		
		// The list is fetched once, so every pass runs the same commands.
		ArrayList<OnuCmd> cmdList = cmdManager.getBeanList(cmdAttr);
		HashMap<String,Object> map;
		// One map gathers results from all passes, so a key from an earlier pass stays unless a
		// later reply overwrites it. The notifier receives this same map object each time.
		HashMap<String,Object> mapTemp = new HashMap<String,Object>();
		for(;;)
		{
			LogUtil.info(TAG, "批量命令 开始执行。。。。。。。。。。。。。。。");
			for(OnuCmd cmd:cmdList)
			{
				// A stop in the middle of a pass skips the remaining commands, but the partial
				// results still go to the notifier.
				if(stopFlag){
					break;
				}
				// Batch commands are built with null parameters.
				map = execCmd(cmd, null);
				if(map != null){
					mapTemp.putAll(map);
				}
			}
			if(notifier != null){
				notifier.onResult(mapTemp);
			}
			if(times==-1){
				if(stopFlag){
					break;
				}
				else{
					Thread.sleep(500);
				}
			}
			else if(--times <= 0){
				break;
			}
			LogUtil.info(TAG, "批量命令 执行完成一次。。。。。。。。。。。。。。。");
		}
	}
}
