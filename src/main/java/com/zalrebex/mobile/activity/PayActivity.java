/*
 * Shows the amount due for one order and a list of two payment choices. onCreate takes the order
 * id from the launching intent and hands it, with a PayHandler, to PayPriceRunnable on a
 * background pool. The handler later writes the price text into the static payPriceTV on the
 * thread that created it.
 */
package com.zalrebex.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrebex.mobile.adaptor.PayTypeAdaptor;
import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.PayType;
import com.zalrebex.mobile.runnable.PayPriceRunnable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayActivity extends Activity {
    /**
     * Static so that the static PayHandler can reach it without holding the activity; each
     * onCreate overwrites it with the newest instance's view.
     */
    private static TextView payPriceTV;
    private ListView payTypeLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Null when the intent carries no orderId extra; it is passed on to PayPriceRunnable as it
        // is.
        String orderId = getIntent().getStringExtra("orderId");
        payPriceTV =  (TextView) findViewById(R.id.payPrice);
        payTypeLV = (ListView) findViewById(R.id.payTypeLV);
        ExecutorService executorService =  Executors.newCachedThreadPool();
        // Created on the thread running onCreate, so its messages are handled on that thread's
        // looper, which lets handleMessage change views.
        PayHandler payHandler = new PayHandler();
        PayPriceRunnable payPriceRunnable = new PayPriceRunnable(payHandler,orderId);
        // The price arrives later; until MSG_ORDER_PAY_PRICE is handled, the payPrice view keeps
        // its layout text.
        executorService.execute(payPriceRunnable);
        ArrayList<PayType> list = new ArrayList<>();
        // List order fixes the click positions: the first entry is position 0 and the second is
        // position 1, matching the switch below.
        list.add(new PayType("支付宝", "手机支付宝，快捷支付", R.drawable.pay_type_ali));
        list.add(new PayType("微信安全支付", "仅限于微信内使用",R.drawable.pay_type_wx));
        PayTypeAdaptor payTypeAdaptor = new PayTypeAdaptor(getApplicationContext(),list);
        payTypeLV.setAdapter(payTypeAdaptor);
        payTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        //支付宝
                        break;
                    case 1:
                        //微信
                        break;
                }
            }
        });
    }
    private static class PayHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Any other what value matches no case and is ignored.
            switch (msg.what){
                // order price loaded
                case Constant.MSG_ORDER_PAY_PRICE:
                    // The sender must put a String in obj for MSG_ORDER_PAY_PRICE, or this cast throws.
                    payPriceTV.setText((String) msg.obj);
                    break;
            }
        }
    }

}
