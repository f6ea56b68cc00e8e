package com.ixmerix.calltekkyprovider.activity;

import android.support.v7.app.AppCompatActivity;

public class RequestDetailActivity extends AppCompatActivity {}
