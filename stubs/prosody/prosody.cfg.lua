-- Configuration of Debian's prosody as the app's XMPP server (virtual host scorefeed.example, port 5222)
-- for the tests and the start. stubs/services.sh starts it with XMPP_DIR (scratch folder for data, pid
-- and log), XMPP_TLS (folder of cert.pem and key.pem) and XMPP_MODULES (this folder) in the
-- environment; ENV_<name> reads them.

run_as_root = true -- builds may run as root (CI containers)
pidfile = ENV_XMPP_DIR .. "/prosody.pid"
data_path = ENV_XMPP_DIR .. "/data"
log = { info = ENV_XMPP_DIR .. "/prosody.log" }
plugin_paths = { ENV_XMPP_MODULES }
certificates = ENV_XMPP_TLS

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "tls", "saslauth", "disco", "roster", "ping", "register", "register_attributes" }
modules_disabled = { "s2s", "s2s_auth_certs" }

-- TLS is required, then PLAIN over it against passwords kept as given.
c2s_require_encryption = true
authentication = "internal_plain"
storage = "internal"

-- In-band registration is open; loopback is never throttled.
allow_registration = true
min_seconds_between_registrations = 0
registration_allowlist = { "127.0.0.1", "::1" }

VirtualHost "scorefeed.example"
    ssl = {
        certificate = ENV_XMPP_TLS .. "/cert.pem";
        key = ENV_XMPP_TLS .. "/key.pem";
    }
