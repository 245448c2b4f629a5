// Stub shop server: a small working stand-in for the app's shop server (user endpoints, a WooCommerce-style catalogue, customers, orders and the payment checksum); the catalogue is seeded from seed.json, users/addresses/orders live in memory.
'use strict';

const http = require('node:http');
const fs = require('node:fs');
const path = require('node:path');
const crypto = require('node:crypto');

const PAGE_SIZE = 6;
const MAX_BODY = 5 * 1024 * 1024;
// Stands in for the merchant key a real payment server keeps to itself; the app never sees it.
const CHECKSUM_SECRET = 'stub-merchant-secret-7c41e9';
const IMAGE_DIR = path.join(__dirname, 'images');
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));

let baseUrl = 'http://127.0.0.1:8080/'; // replaced once the real port is known

// ---------- catalogue indexes (built once from the seed) ----------

const categoryById = new Map();
for (const parent of seed.categories) {
    categoryById.set(parent.id, { ...parent, subIds: parent['sub-category'].map((s) => s.id) });
    for (const sub of parent['sub-category']) categoryById.set(sub.id, { ...sub, subIds: [] });
}
for (const c of seed.collections) categoryById.set(c.id, { ...c, subIds: [] });

const products = [...seed.products].sort((a, b) => a.id - b.id);
const productById = new Map(products.map((p) => [p.id, p]));
const variationById = new Map();
for (const p of products) {
    for (const v of p.variations || []) variationById.set(v.id, { v, parent: p });
    if (p.type === 'variable') deriveParentPrice(p);
}

/** A variable product shows its cheapest in-stock variation's price, and is in stock while any variation is. */
function deriveParentPrice(p) {
    const inStock = p.variations.filter((v) => v.stock_status === 'instock');
    const pool = inStock.length ? inStock : p.variations;
    const cheapest = pool.reduce((a, b) => (effectivePrice(b) < effectivePrice(a) ? b : a));
    p.regular_price = cheapest.regular_price;
    p.sale_price = cheapest.sale_price;
    p.stock_status = inStock.length ? 'instock' : 'outofstock';
}

function effectivePrice(item) {
    return Number(item.sale_price !== '' ? item.sale_price : item.regular_price);
}

/** Category ids a category stands for: itself plus its sub-categories. */
function expandCategory(id) {
    const c = categoryById.get(id);
    return c ? [c.id, ...c.subIds] : [];
}

function productsInCategories(ids) {
    return products.filter((p) => p.categories.some((c) => ids.includes(c)));
}

/** Global option ids (filter ids) of a product's options for one global attribute. */
function optionIds(p, attr) {
    const own = p.attributes.find((a) => a.name === attr.name);
    if (!own) return [];
    return attr.options.filter((o) => own.options.includes(o.name)).map((o) => o.id);
}

// ---------- answer shapes ----------

function imageUrl(file) {
    return baseUrl + 'images/' + file;
}

function mediaUrl(mediaId) {
    return imageUrl(seed.media[mediaId]);
}

function priceFields(item) {
    return {
        stock_status: item.stock_status,
        stock: item.stock_status === 'instock',
        regular_price: item.regular_price,
        sale_price: item.sale_price,
        on_sale: item.sale_price !== '',
    };
}

function listShape(p) {
    return { id: p.id, name: p.name, type: p.type, ...priceFields(p), images: mediaUrl(p.images[0]), attribute: {} };
}

function variationListShape(v, parent) {
    return {
        id: v.id, name: parent.name, type: 'variation', ...priceFields(v),
        images: mediaUrl(v.image || parent.images[0]),
        // The app reads a missing attribute as an empty object, not null or "".
        attribute: { pa_size: v.attributes.Size || {}, pa_color: v.attributes.Color || {} },
    };
}

function fullShape(p) {
    const subId = p.categories.find((c) => !seed.collections.some((col) => col.id === c));
    const related = productsInCategories([subId]).filter((r) => r.id !== p.id).slice(0, 4);
    return {
        ...listShape(p),
        images: p.images.map((id) => ({ id, shop_single: mediaUrl(id), shop_thumbnail: mediaUrl(id) })),
        sku: p.sku,
        description: p.description,
        permalink: baseUrl + 'product/' + p.slug,
        weight: p.weight,
        attributes: p.attributes.map((a) => ({
            id: (seed.attributes.find((g) => g.name === a.name) || { id: 0 }).id, // 0 = product-local attribute
            name: a.name, variation: a.variation, options: a.options,
        })),
        related_ids: related.map(listShape),
    };
}

function variationShape(v, parent) {
    // Follow the parent's attribute order so Color comes before Size, as the app lists them.
    const attributes = parent.attributes
        .filter((a) => v.attributes[a.name] !== undefined)
        .map((a) => ({ name: a.name, option: v.attributes[a.name] }));
    return {
        id: v.id, sku: v.sku, on_sale: v.sale_price !== '', sale_price: v.sale_price,
        regular_price: v.regular_price, stock_status: v.stock_status,
        image: v.image ? { id: v.image } : {}, attributes,
    };
}

function categoryShape(c) {
    return { id: c.id, name: c.name, slug: c.slug, image: imageUrl(c.image), 'sub-category': c['sub-category'] };
}

function pageOf(list, query) {
    const page = Math.max(1, parseInt(query.page, 10) || 1);
    return list.slice((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
}

// ---------- in-memory users, uploads and orders ----------

const users = new Map();
const uploads = new Map();
const orders = [];
let nextUserId = 1;
let nextOrderId = 5001;
const ADDRESS_FIELDS = ['first_name', 'last_name', 'company', 'address_1', 'address_2', 'city', 'state', 'postcode',
    'country'];

function addUser(u) {
    const id = String(u.id || nextUserId);
    nextUserId = Math.max(nextUserId, Number(id) + 1);
    const user = {
        id, name: u.name, dob: u.dob || '', email: u.email, password: u.password,
        mobile: u.mobile || '', gender: u.gender || '', url: '',
        billing: emptyAddress([...ADDRESS_FIELDS, 'email', 'phone']), shipping: emptyAddress(ADDRESS_FIELDS),
    };
    users.set(id, user);
    return user;
}
seed.users.forEach(addUser);

function emptyAddress(fields) {
    return Object.fromEntries(fields.map((f) => [f, '']));
}

function findUserByEmail(email) {
    const wanted = String(email).trim().toLowerCase();
    return [...users.values()].find((u) => u.email.toLowerCase() === wanted);
}

function customerShape(u) {
    return { id: Number(u.id), email: u.email, billing: u.billing, shipping: u.shipping };
}

/** Copies only the known address fields, so a client cannot add arbitrary keys. */
function mergeAddress(target, given) {
    if (!given || typeof given !== 'object') return;
    for (const key of Object.keys(target)) {
        if (given[key] !== undefined && given[key] !== null) target[key] = String(given[key]);
    }
}

function money(paise) {
    return (paise / 100).toFixed(2);
}

// ---------- request parsing ----------

/** Parses a raw query or form string by hand: keys like filter[1] arrive with bare brackets and values hold commas. */
function parseQuery(raw) {
    const out = {};
    for (const part of (raw || '').split('&')) {
        if (!part) continue;
        const eq = part.indexOf('=');
        const key = decode(eq < 0 ? part : part.slice(0, eq));
        out[key] = eq < 0 ? '' : decode(part.slice(eq + 1));
    }
    return out;
}

function decode(s, plusIsSpace = true) {
    try {
        return decodeURIComponent(plusIsSpace ? s.replace(/\+/g, ' ') : s);
    } catch (e) {
        return s; // a stray % should not kill the request
    }
}

function readBody(req) {
    return new Promise((resolve, reject) => {
        const chunks = [];
        let size = 0;
        req.on('data', (c) => {
            size += c.length;
            if (size > MAX_BODY) reject(new HttpError(413, { code: 'too_large', message: 'Request body too large' }));
            else chunks.push(c);
        });
        req.on('end', () => resolve(Buffer.concat(chunks)));
        req.on('error', reject);
    });
}

class HttpError extends Error {
    constructor(status, body) {
        super(body.message);
        this.status = status;
        this.body = body;
    }
}

function jsonBody(buf) {
    let value;
    try {
        value = JSON.parse(buf.toString('utf8') || '{}');
    } catch (e) {
        value = null;
    }
    if (!value || typeof value !== 'object') {
        throw new HttpError(400, { code: 'invalid', message: 'Body is not a valid JSON object' });
    }
    return value;
}

/** Form fields; JSON is accepted too so the endpoints are easy to poke by hand. */
function formBody(req, buf) {
    if ((req.headers['content-type'] || '').includes('json')) return jsonBody(buf);
    return parseQuery(buf.toString('utf8'));
}

/** First missing field name among the given ones, or undefined. */
function missing(fields, names) {
    return names.find((n) => fields[n] === undefined || String(fields[n]).trim() === '');
}

// ---------- user endpoints (always HTTP 200, the outcome is in `code`) ----------

function login(ctx) {
    const f = formBody(ctx.req, ctx.body);
    const gap = missing(f, ['email', 'password']);
    if (gap) return { code: 400, message: gap + ' is required' };
    const u = findUserByEmail(f.email);
    if (!u || u.password !== f.password) return { code: 401, message: 'Invalid email or password' };
    return { code: 200, message: 'Login successful', data: { user_id: u.id, user_full_name: u.name, user_email: u.email } };
}

function register(ctx) {
    const f = formBody(ctx.req, ctx.body);
    const gap = missing(f, ['name', 'dob', 'email', 'password']);
    if (gap) return { code: 400, message: gap + ' is required' };
    if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(f.email.trim())) return { code: 400, message: 'Please enter a valid email' };
    if (findUserByEmail(f.email)) return { code: 409, message: 'This email is already registered' };
    addUser({ name: f.name.trim(), dob: f.dob.trim(), email: f.email.trim(), password: f.password });
    return { code: 200, message: 'Registration successful. Please log in.' };
}

function forgotPassword(ctx) {
    const f = formBody(ctx.req, ctx.body);
    if (missing(f, ['email'])) return { code: 400, msg: 'email is required' };
    const u = findUserByEmail(f.email);
    if (!u) return { code: 404, msg: 'No account found with this email' };
    return { code: 200, msg: 'A password reset link has been sent to ' + u.email };
}

function profile(ctx) {
    const u = users.get(String(ctx.query.user_id));
    if (!u) return { code: 404, message: 'User not found' };
    return {
        code: 200, message: 'OK',
        data: {
            user_full_name: u.name, user_login: u.email.split('@')[0], dob: u.dob, user_email: u.email,
            mobile: u.mobile, gender: u.gender, url: u.url,
        },
    };
}

function updateProfile(ctx) {
    const f = formBody(ctx.req, ctx.body);
    const u = users.get(String(f.user_id));
    if (!u) return { code: 404, message: 'User not found' };
    if (f.name !== undefined && f.name.trim() === '') return { code: 400, message: 'name is required' };
    // Only the fields sent are changed, so a partial form does not wipe the rest.
    for (const key of ['name', 'dob', 'mobile', 'gender']) {
        if (f[key] !== undefined) u[key] = String(f[key]).trim();
    }
    return { code: 200, message: 'Profile updated successfully' };
}

function uploadImage(ctx) {
    const u = users.get(String(ctx.query.user_id));
    if (!u) return { code: 404, message: 'User not found' };
    if (!ctx.body.length) return { code: 400, message: 'No image received' };
    const file = 'user' + u.id + '-' + crypto.randomBytes(4).toString('hex') + '.png';
    uploads.set(file, ctx.body);
    u.url = baseUrl + 'uploads/' + file;
    return { code: 200, message: 'Profile image updated successfully', data: u.url };
}

// ---------- customers ----------

function customerOr404(id) {
    const u = users.get(String(id));
    if (!u) throw new HttpError(404, { code: 'not_found', message: 'Customer not found' });
    return u;
}

function getCustomer(ctx) {
    return customerShape(customerOr404(ctx.params[0]));
}

function putCustomer(ctx) {
    const u = customerOr404(ctx.params[0]);
    const body = jsonBody(ctx.body);
    mergeAddress(u.billing, body.billing);
    mergeAddress(u.shipping, body.shipping);
    return customerShape(u);
}

// ---------- catalogue ----------

function listProducts(ctx) {
    const q = ctx.query;
    if (q.include !== undefined) {
        return q.include.split(',').map((s) => Number(s.trim())).flatMap((id) => {
            if (productById.has(id)) return [listShape(productById.get(id))];
            const hit = variationById.get(id);
            if (hit) return [variationListShape(hit.v, hit.parent)];
            return []; // unknown ids and empty strings are skipped
        });
    }
    let found = products;
    if (q.category !== undefined) found = productsInCategories(expandCategory(Number(q.category)));
    if (q.search !== undefined) {
        const needle = q.search.trim().toLowerCase();
        found = found.filter((p) => p.name.toLowerCase().includes(needle));
    }
    return pageOf(found, q).map(fullShape);
}

function productOr404(id) {
    const p = productById.get(Number(id));
    if (!p) throw new HttpError(404, { code: 'not_found', message: 'Product not found' });
    return p;
}

function getProduct(ctx) {
    return fullShape(productOr404(ctx.params[0]));
}

function getVariations(ctx) {
    const p = productOr404(ctx.params[0]);
    return (p.variations || []).map((v) => variationShape(v, p));
}

function filterAttributes(ctx) {
    const name = String(ctx.query.category || '').trim().toLowerCase();
    const cat = [...categoryById.values()].find((c) => c.name.toLowerCase() === name);
    const found = cat ? productsInCategories(expandCategory(cat.id)) : [];
    const prices = found.map(effectivePrice);
    const price = prices.length
        ? { min: String(Math.floor(Math.min(...prices))), max: String(Math.ceil(Math.max(...prices))) }
        : { min: '', max: '' };
    const attribute = seed.attributes.map((attr) => {
        const present = new Set(found.flatMap((p) => optionIds(p, attr)));
        return { id: attr.id, name: attr.name, options: attr.options.filter((o) => present.has(o.id)) };
    }).filter((a) => a.options.length > 0);
    return { price, attribute };
}

function filterProducts(ctx) {
    const q = ctx.query;
    const slugs = String(q.category || '').split(',').map((s) => s.trim()).filter(Boolean);
    // A listed parent slug also brings its sub-categories, as paging by a parent id does.
    const catIds = [...categoryById.values()].filter((c) => slugs.includes(c.slug)).flatMap((c) => expandCategory(c.id));
    const min = q['filter[min_price]'] ? Number(q['filter[min_price]']) : -Infinity;
    const max = q['filter[max_price]'] ? Number(q['filter[max_price]']) : Infinity;
    const attrFilters = Object.keys(q).map((k) => /^filter\[(\d+)\]$/.exec(k)).filter(Boolean)
        .map((m) => ({
            attr: seed.attributes.find((a) => a.id === Number(m[1])),
            ids: q[m[0]].split(',').filter(Boolean).map(Number),
        }))
        .filter((f) => f.ids.length > 0); // an empty filter[n] means "any"
    const found = productsInCategories(catIds).filter((p) => {
        const price = effectivePrice(p);
        if (price < min || price > max) return false;
        return attrFilters.every((f) => f.attr && optionIds(p, f.attr).some((id) => f.ids.includes(id)));
    });
    return { count: found.length, products: pageOf(found, q).map(fullShape) };
}

function home() {
    const h = seed.home;
    const link = (b) => ({ image: imageUrl(b.image), link: b.link });
    const section = (id) => ({
        id, name: categoryById.get(id).name, products: productsInCategories([id]).map(listShape),
    });
    return {
        slider: h.slider.map(link),
        banner: h.banner.map(link),
        trending: section(h.trending),
        flash_sale: section(h.flash_sale),
        category: seed.categories.map(categoryShape),
        bottom_banner: link(h.bottom_banner),
        occasion: section(h.occasion),
        color: seed.colours,
        offer: h.offer.map(link),
        category_banner: imageUrl(h.category_banner),
    };
}

// ---------- orders and payment ----------

function invalid(message) {
    return new HttpError(400, { code: 'invalid', message });
}

/** Resolves one line item to something sellable, using the server's own price. */
function orderLine(item) {
    if (!item || typeof item !== 'object') throw invalid('Each line item needs product_id and quantity');
    const id = Number(item.variation_id) || Number(item.product_id);
    const quantity = parseInt(item.quantity, 10);
    if (!Number.isInteger(quantity) || quantity < 1) throw invalid('Quantity must be at least 1');
    const hit = variationById.get(id);
    const sold = hit ? hit.v : productById.get(id);
    if (!sold) throw invalid('Unknown product ' + item.product_id);
    if (sold.type === 'variable') throw invalid('Choose the options of ' + sold.name);
    const name = hit ? hit.parent.name + ' - ' + Object.values(sold.attributes).join(', ') : sold.name;
    if (sold.stock_status !== 'instock') throw invalid(name + ' is out of stock');
    const unitPaise = Math.round(effectivePrice(sold) * 100);
    return {
        product_id: hit ? hit.parent.id : sold.id, variation_id: hit ? sold.id : 0, name, quantity,
        price: money(unitPaise), total: money(unitPaise * quantity), paise: unitPaise * quantity,
    };
}

function createOrder(ctx) {
    const body = jsonBody(ctx.body);
    if (!Array.isArray(body.line_items) || body.line_items.length === 0) throw invalid('The order has no line items');
    const customer = users.get(String(body.customer_id));
    // customer_id 0 (or none) is a guest order, as in WooCommerce.
    if (Number(body.customer_id) && !customer) throw invalid('Unknown customer ' + body.customer_id);
    const lines = body.line_items.map(orderLine);
    const subtotal = lines.reduce((sum, l) => sum + l.paise, 0);
    const tax = Math.round((subtotal * Number(seed.taxes[0].rate)) / 100);
    const method = String(body.payment_method || 'cod');
    const order = {
        id: nextOrderId++,
        status: method === 'cod' ? 'processing' : 'pending',
        customer_id: Number(body.customer_id) || 0,
        payment_method: method,
        payment_method_title: String(body.payment_method_title || ''),
        date_created: new Date().toISOString().slice(0, 19),
        total: money(subtotal + tax),
        total_tax: money(tax),
        currency: 'INR',
        line_items: lines.map(({ paise, ...rest }) => rest),
        // Copies, so later address edits do not rewrite a placed order.
        billing: { ...(body.billing || (customer ? customer.billing : {})) },
        shipping: { ...(body.shipping || (customer ? customer.shipping : {})) },
        customer_note: String(body.customer_note || ''),
    };
    orders.push(order);
    return { httpStatus: 201, body: order };
}

function listOrders(ctx) {
    const customer = ctx.query.customer;
    return customer === undefined ? orders : orders.filter((o) => String(o.customer_id) === String(customer));
}

function checksum(ctx) {
    const f = formBody(ctx.req, ctx.body);
    const orderId = String(f.ORDER_ID || '');
    const order = orders.find((o) => String(o.id) === orderId);
    if (!order) return { ORDER_ID: orderId, payt_STATUS: '0', message: 'Unknown order' };
    const payload = String(f.MID || '') + '|' + orderId + '|' + order.total;
    const hash = crypto.createHmac('sha256', CHECKSUM_SECRET).update(payload).digest('hex');
    return { CHECKSUMHASH: hash, ORDER_ID: orderId, TXN_AMOUNT: order.total, payt_STATUS: '1' };
}

// ---------- images ----------

function seedImage(ctx) {
    const file = path.join(IMAGE_DIR, ctx.params[0]);
    if (!fs.existsSync(file)) throw new HttpError(404, { code: 'not_found', message: 'No such image' });
    return { png: fs.readFileSync(file) };
}

function uploadedImage(ctx) {
    const bytes = uploads.get(ctx.params[0]);
    if (!bytes) throw new HttpError(404, { code: 'not_found', message: 'No such upload' });
    return { png: bytes };
}

// ---------- routing ----------

const routes = [
    ['POST', /^user\/login$/, login],
    ['POST', /^user\/register$/, register],
    ['POST', /^user\/forgot_password$/, forgotPassword],
    ['GET', /^user\/profile$/, profile],
    ['POST', /^user\/update_profile$/, updateProfile],
    ['POST', /^user\/upload_image$/, uploadImage],
    ['GET', /^uploads\/([\w-]+\.png)$/, uploadedImage],
    ['GET', /^customers\/(\d+)$/, getCustomer],
    ['PUT', /^customers\/(\d+)$/, putCustomer],
    ['POST', /^customers\/(\d+)$/, putCustomer],
    ['GET', /^data\/countries$/, () => seed.countries],
    ['GET', /^taxes$/, () => seed.taxes],
    ['GET', /^products$/, listProducts],
    ['GET', /^products\/filter_attributes$/, filterAttributes],
    ['GET', /^products\/filter$/, filterProducts],
    ['GET', /^products\/(\d+)$/, getProduct],
    ['GET', /^products\/(\d+)\/variations$/, getVariations],
    ['GET', /^home$/, home],
    ['GET', /^payment_gateways$/, () => seed.payment_gateways],
    ['POST', /^orders$/, createOrder],
    ['GET', /^orders$/, listOrders],
    ['POST', /^generateChecksum\.php$/, checksum],
    ['GET', /^images\/([\w-]+\.png)$/, seedImage],
];

function send(res, status, body) {
    if (body && Buffer.isBuffer(body.png)) {
        res.writeHead(status, { 'Content-Type': 'image/png', 'Content-Length': body.png.length });
        return res.end(body.png);
    }
    const text = JSON.stringify(body);
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
    res.end(text);
}

async function handle(req, res) {
    const [rawPath, rawQuery] = req.url.split(/\?(.*)/s);
    const route = decode(rawPath, false).replace(/^\/+|\/+$/g, '');
    const hit = routes.find(([method, re]) => method === req.method && re.test(route));
    if (!hit) return send(res, 404, { code: 'not_found', message: 'No route for ' + req.method + ' /' + route });
    try {
        const ctx = { req, params: hit[1].exec(route).slice(1), query: parseQuery(rawQuery), body: await readBody(req) };
        const out = hit[2](ctx);
        // Handlers answer either a plain body (HTTP 200) or {httpStatus, body} when the status differs.
        if (out && out.httpStatus) send(res, out.httpStatus, out.body);
        else send(res, 200, out);
    } catch (e) {
        if (e instanceof HttpError) return send(res, e.status, e.body);
        console.error(e);
        send(res, 500, { code: 'server_error', message: 'Internal error' });
    }
}

const port = Number(process.argv[2] || 8080);
if (!Number.isInteger(port) || port < 0 || port > 65535) {
    console.error('usage: node server.js [port]');
    process.exit(2);
}
const server = http.createServer((req, res) => {
    handle(req, res);
});
server.listen(port, '127.0.0.1', () => {
    baseUrl = 'http://127.0.0.1:' + server.address().port + '/';
    console.log('stub server listening on ' + baseUrl);
});
