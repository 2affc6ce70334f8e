/*
 * Builds one process-wide BarcodeScannerAdapter that picks a ScannerModel and keeps the
 * ScannerModule driver that model provides. An explicit BarcodeScannerModel chooses the model
 * directly; a null one falls back to the barcode model read from the ProductSdk device
 * configuration. Whatever the first call chooses is kept, and later calls return it regardless of
 * their argument.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StBarcodeScanner;

public final class BarcodeScannerAdapter {
	
	private static final String TAG = "BarcodeModelAbstract";

	public static final synchronized BarcodeScannerAdapter getInstance(StBarcodeScanner.BarcodeScannerModel barcodeScannerModel)
	{
		// Once created, the instance is returned as is, so a different model passed later is
		// ignored.
		if(instance!=null)
		{
			return instance;
		}
		
		if(barcodeScannerModel!=null)
		{
			// Only two explicit models are accepted: BarcodeScannerModelK maps to Zebra4710 and
			// BarcodeScannerModelUnknown to CompatibleTrigPin; any other value throws
			// IllegalArgumentException and leaves instance null.
			switch(barcodeScannerModel)
			{
			case BarcodeScannerModelK:
				instance = new BarcodeScannerAdapter(ScannerModel.Zebra4710);
				break;
				
			case BarcodeScannerModelUnknown:
				instance = new BarcodeScannerAdapter(ScannerModel.CompatibleTrigPin);
				break;
				
			default:
				throw new IllegalArgumentException();
			}
		}
		else
		{
			// With no explicit model, the configured device barcode model decides; each supported
			// value maps to one ScannerModel, for example ZebraSE4750 to Zebra4750, and an
			// unmapped value throws IllegalStateException naming it.
			ProductSdk.DeviceBase.BarcodeModel barcodeModuleModel = ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get();
			switch(barcodeModuleModel)
			{
			case TriggedByPin:
				instance = new BarcodeScannerAdapter(ScannerModel.CompatibleTrigPin);
				break;
			case ZebraEm1350:
				instance = new BarcodeScannerAdapter(ScannerModel.ZebraEm1350);
				break;
			case NewLandEm3096_115200:
				instance = new BarcodeScannerAdapter(ScannerModel.NewLandEm3096_115230);
			    break;
			
			case MotorolaSE655:
				instance = new BarcodeScannerAdapter(ScannerModel.MotorolaSE655);
				break;		
			case MotorolaSE955:
				instance = new BarcodeScannerAdapter(ScannerModel.MotorolaSE955);
				break;	
			case ZebraSE4710:
				instance = new BarcodeScannerAdapter(ScannerModel.Zebra4710);
				break;			
			case HoneywellN3680:
				instance = new BarcodeScannerAdapter(ScannerModel.HoneywellN3680);
				break;
			case HoneywellN4313:
				instance = new BarcodeScannerAdapter(ScannerModel.HoneywellN4313);
				break;
			case NewLandEm3070:
				instance = new BarcodeScannerAdapter(ScannerModel.NewLandEm3070);
				break;
			case NewLandEm3096:
				instance = new BarcodeScannerAdapter(ScannerModel.NewLandEm3096);
				break;
			case MindeouE966:
				instance = new BarcodeScannerAdapter(ScannerModel.MindeoUe966);
				break;
			case St908NoSelected:
				instance = new BarcodeScannerAdapter(ScannerModel.St908NoSelected);
				break;
			case HoneywellN6603:
				instance = new BarcodeScannerAdapter(ScannerModel.HoneywellN6603);
				break;
			case ZebraSE4750:
				instance = new BarcodeScannerAdapter(ScannerModel.Zebra4750);
				break;
			case ZebraSE2100:
				instance = new BarcodeScannerAdapter(ScannerModel.Zebra2100);
				break;
			case SC2D03V4:
				instance = new BarcodeScannerAdapter(ScannerModel.SC2D03V4);
				break;
			case XHZC:
				instance = new BarcodeScannerAdapter(ScannerModel.XHZC);
				break;
			
			default:
				throw new IllegalStateException("Unsupported barcode module mode :"+ barcodeModuleModel);
			}
		}
	
		return instance;
	}
	
	private BarcodeScannerAdapter(ScannerModel barcodeModel) throws NullPointerException
    {
		if(barcodeModel==null)
			throw new IllegalArgumentException();

		if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"BarcodeScanner:生成一个对象，适配类型："+barcodeModel);
		
		// The driver is fixed at construction from the chosen model and never replaced.
		this.driver =barcodeModel.getDevice();
    }

	private static BarcodeScannerAdapter instance;

    private final ScannerModule driver;
    
	public synchronized ScannerModule getDriver() {
		return driver;
	}
	

}
