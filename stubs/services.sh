#!/usr/bin/env bash
# Sets up what the app's outside parts need on this machine, for the tests and the start:
# - target/hosts: the code's host names mapped to loopback (handed to the JVM as jdk.net.hosts.file);
#   feedserver.example gets 127.0.0.2 because its port 8080 speaks TLS while scores.example's is plain HTTP.
# - target/tls: a self-signed certificate for those names (made here, never committed), the score
#   server's keystore and the truststore the JVM is given.
# - the XMPP server (Debian's prosody, configured from stubs/prosody/), started in the background.
# Maven runs it before the tests, with the folder for these files as its argument (default target/).
set -eu
cd "$(dirname "$0")/.."
target="${1:-$PWD/target}"
tls="$target/tls"
mkdir -p "$tls"

cat > "$target/hosts" <<HOSTS
127.0.0.1 localhost
127.0.0.1 scores.example scorefeed.example legal.example
127.0.0.2 feedserver.example
HOSTS

if [ ! -f "$tls/truststore.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=scores.example" \
        -addext "subjectAltName=DNS:scores.example,DNS:feedserver.example,DNS:scorefeed.example,DNS:legal.example" \
        -keyout "$tls/key.pem" -out "$tls/cert.pem" 2>/dev/null
    openssl pkcs12 -export -in "$tls/cert.pem" -inkey "$tls/key.pem" -name server \
        -out "$tls/server.p12" -passout pass:changeit
    keytool -importcert -noprompt -alias scores -file "$tls/cert.pem" \
        -keystore "$tls/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
fi

# The XMPP server: Debian's prosody, configured from stubs/prosody/, in the background on loopback
# with its data, pid and log in target/xmpp. A server already listening on 5222 is kept when it is
# the one whose pid that folder holds; any other (another tree's, or Debian's own service) is stopped.
xmpp="$(cd "$target" && pwd)/xmpp"
listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
if listening && ! kill -0 "$(cat "$xmpp/prosody.pid" 2>/dev/null)" 2>/dev/null; then
    pkill -f /usr/bin/prosody || true
    for _ in $(seq 50); do listening || break; sleep 0.1; done
fi
if ! listening; then
    rm -rf "$xmpp"
    mkdir -p "$xmpp/data"
    XMPP_DIR="$xmpp" XMPP_TLS="$tls" XMPP_MODULES="$PWD/stubs/prosody" \
        setsid prosody -F --config "$PWD/stubs/prosody/prosody.cfg.lua" </dev/null >"$xmpp/console.log" 2>&1 &
    for _ in $(seq 100); do listening && break; sleep 0.1; done
    listening || { echo "prosody did not start; see $xmpp" >&2; exit 1; }
fi
