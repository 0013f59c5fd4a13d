package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.SdkTest;
import com.zennolio.gamesdk.net.model.CheckBindPhonesBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class HttpLayerTest extends SdkTest {

    @Test
    public void v2CallRoundTripsThroughDes() throws Exception {
        server.addAccount("player1", "secret1", "");
        final AtomicReference<CheckBindPhonesBean> reply = new AtomicReference<>();
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("checkBindPhones")
                .addParams("phpsessid", "none")
                .build()
                .execute(new Callback<CheckBindPhonesBean>(CheckBindPhonesBean.class) {
                    @Override
                    protected void onNext(CheckBindPhonesBean bean) {
                        reply.set(bean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        await(() -> reply.get() != null);
        assertEquals(-100, reply.get().getCode());
    }
}
