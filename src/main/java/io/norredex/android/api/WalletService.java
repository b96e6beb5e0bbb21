/*
 * Declares Retrofit calls for wallet work: creating a wallet, reading the balance and paged
 * transaction history of an address, exporting or importing a wallet, importing from a private
 * key, sending a transfer and checking that an address exists. transfer and downloadWallet return
 * the raw body as a String. checkAddress returns a RespRet with no data type, and the rest return
 * a typed RespRet.
 */
package io.norredex.android.api;

import io.reactivex.Observable;
import io.norredex.android.model.BalanceResult;
import io.norredex.android.model.CreateResult;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.Transaction;
import io.norredex.android.network.RespRet;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 钱包接口
 */

public interface WalletService {

    /**
     * Takes no fields, so unlike the other wallet calls it is not form-encoded.
     */
    @POST("generate")
    Observable<RespRet<CreateResult>> generateWallet();

    /**
     * Looks up the balance of one address.
     */
    @FormUrlEncoded
    @POST("amount")
    Observable<RespRet<BalanceResult>> getBalance(@Field("address") String address);

    /**
     * 获取交易记录
     */
    @FormUrlEncoded
    @POST("history")
    Observable<RespRet<List<Transaction>>> getTransactionHistory(@Field("address") String address, @Field("page") int
            page, @Field("count") int count);

    /**
     * Sends the keys, address and password and gets the raw response body back as a String rather
     * than a RespRet.
     */
    @FormUrlEncoded
    @POST("download")
    Observable<String> downloadWallet(@Field("prvk") String prvk, @Field("pubk") String pubk, @Field("addr") String addr,
                             @Field("pwd") String pwd);

    /**
     * 导入钱包地址和私钥，获取钱包
     */
    @FormUrlEncoded
    @POST("decode/wallet")
    Observable<RespRet<ImportResult>> importWallet(@Field("address") String address, @Field("pwd") String pwd, @Field
            ("crypto_salt") String cryptoSalt, @Field("crypto_iv") String cryptoIv,
                                          @Field("crypto_puk") String cryptoPuk, @Field("crypto_prk") String cryptoPrk,
                                          @Field("crypto_pw") String cryptoPw, @Field("crypto_mac") String cryptoMac);

    /**
     * Shares the ImportResult reply type with importWallet but needs only the private key.
     */
    @FormUrlEncoded
    @POST("prk_generate")
    Observable<RespRet<ImportResult>> importPrivateKey(@Field("prk") String prk);

    /**
     * 交易
     *
     * @param remark  备注
     */
    @FormUrlEncoded
    @POST("transact")
    Observable<String> transfer(@Field("rec_addr") String recAddr, @Field("private_key") String privKey, @Field
            ("amount") String amount, @Field("remark") String remark);

    /**
     * 查看地址是否存在
     */
    @FormUrlEncoded
    @POST("check_addr")
    Observable<RespRet> checkAddress(@Field("addr") String address);

}
