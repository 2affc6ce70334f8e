package com.ralvivan;

/**
 * 命令管理器抽象实现,这个类为一个版本型号机型命令管理器接口
 */
public abstract class AbstractOnuCmdManager implements OnuCmdManager
{
    /**
     * 判定两个命令属性是否匹配：操作属性与作用属性相同，且ONU类型属性有交集
     * @param attr1 命令属性1
     * @param attr2 命令属性2
     * @return boolean true 匹配，false 不匹配
     */
	protected boolean matchesAttr(int attr1,int attr2)
	{
		// Bits 0-7 hold the operation, 8-15 the scope and 16-23 the ONU type. E.g. 0x20201 matches
		// 0x30201 but not 0x20101.
		boolean bRet = false;
		int operAttr1 = 255&attr1;
		int operAttr2 = 255&attr2;
		int affectAttr1 = 65280&attr1;
		int affectAttr2 = 65280&attr2;
		int onuAttr1 = 16711680&attr1;
		int onuAttr2 = 16711680&attr2;
		
		if(operAttr1 == operAttr2 && affectAttr1 == affectAttr2 && (onuAttr1&onuAttr2)>0)
		{
			bRet = true;
		}
		
		return bRet;
	}
}
