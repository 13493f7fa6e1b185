-- Prosody module for the app's XMPP server: keeps the extra fields an in-band registration sends
-- beside username and password (the app sends source, name and deviceid) with the account's details,
-- which mod_register_ibr stores in data/<host>/account_details/<user>.dat.

local queries = setmetatable({}, { __mode = "k" });

module:hook("stanza/iq/jabber:iq:register:query", function (event)
	queries[event.origin] = event.stanza.tags[1];
end, 10);

module:hook("user-registering", function (user)
	local query = user.session and queries[user.session];
	if not query then return; end
	for _, tag in ipairs(query.tags) do
		if tag.name ~= "username" and tag.name ~= "password" then
			user.additional[tag.name] = tag:get_text();
		end
	end
end);
