package com.gardavio.server;

public final class R {
}
