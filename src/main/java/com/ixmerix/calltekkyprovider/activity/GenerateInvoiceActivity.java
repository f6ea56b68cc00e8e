/*
 * Builds an invoice for one service request: the user types a service amount and a discount, adds
 * material lines through a dialog, and sees VAT and total recomputed after each change. Three
 * running values, serviceAmount, serviceDiscount and materialAmount, are shared by the two text
 * watchers, the add dialog and the adapter's delete callback, and each of these recomputes the
 * same figures from all three. The customer id comes from the customer JSON kept in shared
 * preferences, and the request id comes from the intent. Generating validates the service amount,
 * sends the request, and closes the screen once the server reports success.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.MaterialDetailAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.MaterialDetailListener;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.GenerateInvoiceRequest;
import com.ixmerix.calltekkyprovider.model.GenerateInvoiceResponse;
import com.ixmerix.calltekkyprovider.model.MaterialDetail;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Running amounts are kept in fields rather than recomputed from the list, so every change to an
 * amount or a line must update its field before the shared total formula runs.
 */
public class GenerateInvoiceActivity extends AppCompatActivity implements View.OnClickListener {


    /************************************
     * EDIT TEXT DECLARATION BEGINS HERE
     ************************************/

    private EditText etMaterialName;
    /**
     * These material fields, together with etMaterialName, point at the views of the most recently
     * opened add dialog and are reassigned each time it opens; validate and the okay handler read
     * them.
     */
    private EditText etMaterialAmount;
    private EditText etQuantity;
    private EditText etServiceAmount;
    private EditText etServiceDiscount;

    /************************************
     * EDIT TEXT DECLARATION ENDS HERE
     ************************************/

    /**************************************
     * RECYCLER VIEW DECLARATION BEGINS HERE
     **************************************/

    private MaterialDetailAdapter materialDetailAdapter;
    private RecyclerView rvMaterialDetail;

    /**************************************
     * RECYCLER VIEW DECLARATION ENDS HERE
     **************************************/

    /*********************************
     * RELATIVE LAYOUT BEGINS HERE
     *********************************/

    private RelativeLayout rlAdd;

    /*********************************
     * RELATIVE LAYOUT ENDS HERE
     *********************************/


    /*********************************
     * TEXT VIEW BEGINS HERE
     *********************************/

    private TextView tvVat;
    private TextView tvTotal;

    /*********************************
     * TEXT VIEW ENDS HERE
     *********************************/

    /*********************************
     * VARIABLE STATEMENT BEGINS HERE
     *********************************/

    private Customer customer;
    private String customerId;
    private String requestId;
    private boolean isValid;
    /**
     * Material lines, given to the adapter at setup and sent whole in the request; adds and
     * deletes change this list in place and then notify the adapter, so the rows shown match it.
     */
    private List<MaterialDetail> materialDetailList = new ArrayList<>();
    private double total = 0.0;
    /**
     * serviceAmount and serviceDiscount follow their fields, and materialAmount is the sum of the
     * two-decimal line totals stored in materialDetailList.
     */
    private double serviceAmount = 0.0;
    private double serviceDiscount = 0.0;
    private double materialAmount = 0.0;
    private boolean isValidInvoice;
    /*********************************
     * VARIABLE STATEMENT ENDS HERE
     *********************************/

    /*********************************
     * BUTTON DECLARATION BEGINS HERE
     ********************************/

    private Button btnOkay;
    /**
     * The okay and cancel buttons belong to the add dialog and are rebound each time it opens.
     */
    private Button btnCancel;
    private Button btnGenerate;

    /*********************************
     * BUTTON DECLARATION ENDS HERE
     ********************************/

    /********************************
     * IMAGE VIEW DECLARATION BEGINS HERE
     ********************************/

    private ImageView ivBack;

    /********************************
     * IMAGE VIEW DECLARATION ENDS HERE
     ********************************/


    /********************************
     * PROGRESS BAR DECLARATION BEGINS HERE
     ********************************/

    private ProgressBar pbLoad;

    /********************************
     * PROGRESS BAR DECLARATION ENDS HERE
     ********************************/

    // Always a "." separator, so the line totals parse back and the server gets the same form in
    // every locale.
    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Reads the customer saved by the login screen under the same preferences name and key. When
     * nothing stored parses to a customer, customerId stays null and the request goes out without
     * one. The request id is copied only when the intent carries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_invoice);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("shared_pref_customer", MODE_PRIVATE);
        String jsonCustomer = sharedPreferences.getString("sp_customer", "");
        customer = new Gson().fromJson(jsonCustomer, Customer.class);
        if (customer != null) {
            customerId = customer.getCustomerId();
        }

        if (getIntent().getStringExtra("request_id") != null) {
            requestId = getIntent().getStringExtra("request_id");
        }
        initViews();
    }

    /**
     * The views must be found before the recycler, the watchers and the click listeners are set
     * up, because each of those uses the fields filled here.
     */
    private void initViews() {
        etServiceAmount = findViewById(R.id.et_service_amount);
        rlAdd = findViewById(R.id.rl_add);
        rvMaterialDetail = findViewById(R.id.rv_material_detail);
        etServiceDiscount = findViewById(R.id.et_service_discount);
        tvVat = findViewById(R.id.tv_vat);
        tvTotal = findViewById(R.id.tv_total);
        ivBack = findViewById(R.id.iv_back);
        btnGenerate = findViewById(R.id.btn_generate);
        pbLoad = findViewById(R.id.pb_load);
        onSetUpRecyclerView();
        onTextChangeListeners();
        registerListener();
    }

    /**
     * Each watcher stores its own amount and repeats the shared formula: subtotal is service plus
     * materials minus discount, VAT is 5% of that, and the total adds the two; e.g. service 100,
     * materials 20 and discount 10 give subtotal 110, VAT 5.50 and total 115.50.
     */
    private void onTextChangeListeners() {

        etServiceAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field, or text that is no number yet such as a lone ".", sets its
                // amount to 0 rather than keeping the last value, so the total drops straight away.
                if (toAmount(editable.toString()) != null) {
                    serviceAmount = toAmount(editable.toString());
                } else {
                    serviceAmount = 0;
                }
                double subTotal = (serviceAmount + materialAmount) - serviceDiscount;
                double vat = subTotal * 0.05;
                tvVat.setText(String.valueOf(df.format(vat)));
                tvTotal.setText(String.valueOf(df.format(subTotal + vat)));

            }
        });

        // An empty or non-numeric discount counts as 0; in the example above, clearing the
        // discount raises the total from 115.50 to 126.00.
        etServiceDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (toAmount(editable.toString()) != null) {
                    serviceDiscount = toAmount(editable.toString());
                } else {
                    serviceDiscount = 0;
                }
                double subTotal = (serviceAmount + materialAmount) - serviceDiscount;
                double vat = subTotal * 0.05;
                tvVat.setText(String.valueOf(df.format(vat)));
                tvTotal.setText(String.valueOf(df.format(subTotal + vat)));

            }
        });
    }

    /**
     * The adapter gets the list and a delete callback; the callback removes the line, subtracts
     * its stored line total from materialAmount and recomputes VAT and total.
     */
    private void onSetUpRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMaterialDetail.setLayoutManager(manager);

        materialDetailAdapter = new MaterialDetailAdapter(GenerateInvoiceActivity.this, materialDetailList, new MaterialDetailListener() {
            @Override
            public void onDelete(int position, MaterialDetail materialDetail) {
                materialDetailList.remove(materialDetail);
                // The stored line total string is parsed back, so a line added as 2 × 12.50 =
                // "25.00" takes exactly 25.00 off; this relies on the string that df wrote when
                // the line was added.
                materialAmount = materialAmount - Double.valueOf(materialDetail.getMaterialTotal());
                double subTotal = (serviceAmount + materialAmount) - serviceDiscount;
                double vat = subTotal * 0.05;
                tvVat.setText(String.valueOf(df.format(vat)));
                tvTotal.setText(String.valueOf(df.format(subTotal + vat)));
                materialDetailAdapter.notifyDataSetChanged();
            }
        });

        rvMaterialDetail.setAdapter(materialDetailAdapter);
        materialDetailAdapter.notifyDataSetChanged();
    }

    private void registerListener() {
        rlAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnGenerate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                onShowDialogForAddMaterialDetails();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_generate:
                // The progress bar shows only after validation passes, so a rejected service
                // amount sends nothing and leaves the bar hidden.
                if (validateInvoiceDetails()) {
                    pbLoad.setVisibility(View.VISIBLE);
                    onApiCallToGenerateInvoice();
                }
                break;
        }

    }

    /**
     * Builds the request from the current fields and running amounts, then sends it
     * asynchronously; one of the two callbacks always hides the progress bar again.
     */
    private void onApiCallToGenerateInvoice() {
        GenerateInvoiceRequest generateInvoiceRequest = onGetGenerateInvoiceRequestDetails();

        Log.e("INVOICE", new Gson().toJson(generateInvoiceRequest));

        JsonServiceHandler.getJsonApiService().onGenerateInvoice(generateInvoiceRequest).enqueue(new Callback<GenerateInvoiceResponse>() {
            @Override
            public void onResponse(Call<GenerateInvoiceResponse> call, Response<GenerateInvoiceResponse> response) {
                // Only an HTTP 200 whose body and general response are both present is acted on;
                // any other reply fails like a lost connection.
                if (response.code() == 200) {
                    GenerateInvoiceResponse generateInvoiceResponse = response.body();
                    if (generateInvoiceResponse != null && generateInvoiceResponse.getGeneralResponse() != null) {
                        // A false status is a refusal from the server: its message is shown and
                        // the screen stays open, so the user can edit and send again.
                        if (generateInvoiceResponse.getGeneralResponse().getStatus()) {
                            pbLoad.setVisibility(View.GONE);
                            final Toast toast = Toast.makeText(GenerateInvoiceActivity.this, "Invoice has been generated successfully", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Only success closes the screen.
                            finish();

                        } else {
                            pbLoad.setVisibility(View.GONE);
                            Toast.makeText(GenerateInvoiceActivity.this, generateInvoiceResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Passing a null Throwable reuses onFailure to hide the progress bar and
                        // show the generic message; onFailure never reads it.
                        onFailure(call, null);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<GenerateInvoiceResponse> call, Throwable t) {
                pbLoad.setVisibility(View.GONE);
                Toast.makeText(GenerateInvoiceActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The subtotal sent is service plus materials before the discount, while VAT and total are the
     * shown texts; e.g. for 100, 20 and 10 this sends subtotal "120.0", material charges "20.0",
     * VAT "5.50" and total "115.50". The customer and request ids are set only when known.
     */
    private GenerateInvoiceRequest onGetGenerateInvoiceRequestDetails() {
        GenerateInvoiceRequest generateInvoiceRequest = new GenerateInvoiceRequest();

        if (customerId != null) {
            generateInvoiceRequest.setCustomerId(customerId);
        }

        if (requestId != null) {
            generateInvoiceRequest.setRequestId(requestId);
        }
        // The service amount and discount go out as the raw field text, so the discount may be
        // empty, since validation checks only the service amount.
        generateInvoiceRequest.setServiceAmount(etServiceAmount.getText().toString());
        generateInvoiceRequest.setMaterialDetailList(materialDetailList);
        generateInvoiceRequest.setMaterialCharges(String.valueOf(materialAmount));
        generateInvoiceRequest.setDiscount(etServiceDiscount.getText().toString());
        generateInvoiceRequest.setSubTotal(String.valueOf(serviceAmount + materialAmount));
        generateInvoiceRequest.setVat(tvVat.getText().toString());
        generateInvoiceRequest.setTotalPrice(tvTotal.getText().toString());

        return generateInvoiceRequest;
    }

    /**
     * Only the service amount is required, as a number; the discount and material lines may be
     * empty.
     */
    private boolean validateInvoiceDetails() {
        isValidInvoice = true;
        if (toAmount(etServiceAmount.getText().toString()) == null) {
            isValidInvoice = false;
            etServiceAmount.requestFocus();
        }

        return isValidInvoice;
    }

    /**
     * Each call builds a new dialog and points the dialog field references at its views; the
     * dialog closes only on cancel or on a valid okay, not by a touch outside it.
     */
    private void onShowDialogForAddMaterialDetails() {
        final Dialog dialog = new Dialog(GenerateInvoiceActivity.this);
        dialog.setContentView(R.layout.dialog_material_detail);
        dialog.setCanceledOnTouchOutside(false);
        // The width is set after the content so the dialog spans the screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnOkay = dialog.findViewById(R.id.btn_ok);
        etMaterialName = dialog.findViewById(R.id.et_material_name);
        etMaterialAmount = dialog.findViewById(R.id.et_material_amount);
        etQuantity = dialog.findViewById(R.id.et_quantity);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    MaterialDetail materialDetail = new MaterialDetail();
                    materialDetail.setMaterialName(etMaterialName.getText().toString());
                    materialDetail.setMaterialAmount(etMaterialAmount.getText().toString());
                    materialDetail.setQuantity(etQuantity.getText().toString());
                    // validate has already parsed both fields, so these conversions cannot throw
                    // here. df rounds the product to two places before it is stored; e.g. 2 × 12.5
                    // gives "25.00" and 3 × 0.1 gives ".30", which Double.valueOf still reads
                    // back.
                    Double materialTotal = Double.valueOf(etQuantity.getText().toString()) * Double.valueOf(etMaterialAmount.getText().toString());
                    materialDetail.setMaterialTotal(String.valueOf(df.format(materialTotal)));
                    materialDetailList.add(materialDetail);
                    materialDetailAdapter.notifyDataSetChanged();

                    // The two-decimal line total kept in the list is added, the same value that a
                    // delete takes back out.
                    materialAmount = materialAmount + Double.valueOf(materialDetail.getMaterialTotal());
                    double subTotal = (serviceAmount + materialAmount) - serviceDiscount;
                    double vat = subTotal * 0.05;

                    tvVat.setText(String.valueOf(df.format(vat)));
                    tvTotal.setText(String.valueOf(df.format(subTotal + vat)));

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fields are checked in the order name, quantity, amount; the first empty one, or a quantity or
     * amount that is no number such as a lone ".", gets focus.
     */
    private boolean validate() {
        isValid = true;
        if (etMaterialName.getText().toString().isEmpty()) {
            isValid = false;
            etMaterialName.requestFocus();
        } else if (toAmount(etQuantity.getText().toString()) == null) {
            isValid = false;
            etQuantity.requestFocus();
        } else if (toAmount(etMaterialAmount.getText().toString()) == null) {
            isValid = false;
            etMaterialAmount.requestFocus();
        }

        return isValid;
    }

    /**
     * The field's text as a number, or null when it is empty or not a number yet, such as a lone
     * ".".
     */
    private Double toAmount(String text) {
        // Double.valueOf also accepts surrounding whitespace and forms such as "1e2", and these
        // count as numbers here.
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
