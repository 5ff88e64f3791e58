-- Prosody for the SDK's push tests (they start it when none listens): the clients' host and the
-- push sender's host on loopback port 5222, accounts made in band (push.register), SASL PLAIN
-- without TLS, everything kept in memory. A second sender (another test run) gets its own resource.
run_as_root = true
pidfile = "/tmp/prosody-push/prosody.pid"
data_path = "/tmp/prosody-push"
log = { { levels = { min = "warn" }, to = "console" } }
certificates = "/tmp/prosody-push"
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
storage = "memory"
modules_enabled = { "roster", "saslauth", "register", "disco", "admin_shell", "admin_socket" }
modules_disabled = { "s2s" }

VirtualHost "xmpp.pushhost.example"
VirtualHost "pushservice.example"
	conflict_resolve = "increment"
